// Stand-in for the view-template engine's event handler contract (com.vivo.advv).
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
