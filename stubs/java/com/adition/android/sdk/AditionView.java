// Stand-in for the Adition ad SDK's view (not served by any registry): the app only declares
// fields of this type and never creates one.
package com.adition.android.sdk;

import android.content.Context;
import android.view.View;

public class AditionView extends View {
    public AditionView(Context context) {
        super(context);
    }
}
