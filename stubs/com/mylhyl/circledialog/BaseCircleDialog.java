// Stand-in for the circle dialog library's built dialog (com.mylhyl.circledialog.BaseCircleDialog).
package com.mylhyl.circledialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseCircleDialog extends AbsBaseCircleDialog {

    /** Creates the dialog's content; the builder supplies it. */
    public interface ContentFactory {
        View create(BaseCircleDialog dialog, Context context);
    }

    private ContentFactory content;

    public static BaseCircleDialog newInstance(ContentFactory content) {
        BaseCircleDialog dialog = new BaseCircleDialog();
        dialog.content = content;
        return dialog;
    }

    @Override
    public View l(Context context, LayoutInflater inflater, ViewGroup container) {
        return content.create(this, context);
    }
}
