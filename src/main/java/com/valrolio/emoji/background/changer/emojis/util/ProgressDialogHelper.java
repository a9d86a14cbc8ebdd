/*
 * Builds a title-less dialog on a translucent theme with the custom progress layout; callers show
 * and dismiss it.
 */
package com.valrolio.emoji.background.changer.emojis.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.valrolio.emoji.background.changer.emojis.R;

public class ProgressDialogHelper {
    public static Dialog createProgressDialog(Context context){
        Dialog dialog=new Dialog(context, android.R.style.Theme_Translucent);
        // Window features must be requested before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        return dialog;
    }
}
