// Stands in for XPopup's builder (com.lxj.xpopup.XPopup): carries the options the app sets onto the popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private boolean touchOutside = true, backPressed = true, background;

        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(boolean value) {
            touchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            backPressed = value;
            return this;
        }

        /** The stand-in's popups are never dragged, so there is nothing to switch. */
        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder enableShowWhenAppBackground(boolean value) {
            background = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnTouchOutside = touchOutside;
            popup.dismissOnBackPressed = backPressed;
            popup.showWhenAppBackground = background;
            return popup;
        }
    }
}
