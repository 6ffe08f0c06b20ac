// Stand-in for the view-template engine's virtual view (com.vivo.advv): the template sets its attributes
// by id; a subclass takes the ids it knows and answers true.
package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

public abstract class ViewBase {
    protected VafContext mContext;
    protected String mActionParam;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void onParseValueFinished(float scale) {
    }

    public void reset() {
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }
}
