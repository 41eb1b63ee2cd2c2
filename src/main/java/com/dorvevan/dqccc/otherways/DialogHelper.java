/*
 * Builds an AlertDialog in which the title, message, custom view and each button are added only
 * when their argument is non-null, so callers pass null to leave a part out. The dialog is created
 * but not shown; callers chain show().
 */
package com.dorvevan.dqccc.otherways;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

public class DialogHelper {
    /**
     * 按钮叠加
     *
     * @param cainaName //积极按钮显示名
     * @param dissName  //消极按钮显示名
     * @param myListen   //积极按钮监听
     * @param myListen2  //消极按钮监听
     * @param canCelable //false是可取消 true是不可以取消
     */
    public static AlertDialog createBuilder(Context ctx, String title,
                                            String message, String cainaName, String dissName, View view,
                                            DialogInterface.OnClickListener myListen,
                                            DialogInterface.OnClickListener myListen2, boolean canCelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            // The message is parsed as HTML, so tags in text such as server-sent update notes
            // render as formatting, not literal markup.
            builder.setMessage(Html.fromHtml(message));
        }
        if (view != null) {
            builder.setView(view);
        }
        if (cainaName != null) {
            // The positive listener goes with cainaName and the negative listener with dissName; a
            // null name drops that button along with its listener.
            builder.setPositiveButton(cainaName, myListen);
        }
        if (dissName != null) {
            builder.setNegativeButton(dissName, myListen2);
        }
        // GetVersionNum passes true here, which gives setCancelable(false), so its update prompt
        // cannot be dismissed with the back key.
        builder.setCancelable(!canCelable);// false是可取消 true是不可以取消

        return builder.create();
    }

}
