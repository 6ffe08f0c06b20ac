// Stand-in for the view-template engine's layout contract of an Android view (com.vivo.advv).
package com.vivo.advv.vaf.virtualview.core;

public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int left, int top, int right, int bottom);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int left, int top, int right, int bottom);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
