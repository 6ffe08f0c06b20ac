// Stand-in for the view-template engine's container contract (com.vivo.advv): an Android view that holds a
// template's root virtual view.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
