// Stand-in for the view-template engine's per-template view cache (com.vivo.advv); the project only hands it on.
package com.vivo.advv.vaf.virtualview.core;

public class ViewCache {
}
