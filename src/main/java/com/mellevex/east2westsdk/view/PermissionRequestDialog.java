/*
 * Builds a non-cancellable dialog from a type tag, a permission list and a Callable. Callers can
 * first narrow the list with GetVaildPermission. onCreate then writes one line per permission and
 * wires the button that closes the dialog and passes the tag on.
 */
package com.mellevex.east2westsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevex.east2westsdk.Const;
import com.weltator.privacy.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists the permissions the game asks for; its one button answers the type it was given.
 */
public class PermissionRequestDialog extends Dialog {
    private final String type;
    private final List<String> permissions;
    private final Callable callable;

    public PermissionRequestDialog(Activity activity, String type, List<String> permissions, Callable callable) {
        super(activity);
        this.type = type;
        this.permissions = permissions;
        this.callable = callable;
    }

    /** The permissions of the list that Const names as necessary or recommended. */
    public static List<String> GetVaildPermission(List<String> permissions) {
        // The known list is rebuilt on every call; the result keeps the input's order and
        // duplicates, and a name Const does not list is dropped.
        List<String> known = new LinkedList<>(Arrays.asList(Const.NecessaryPermission));
        known.addAll(Arrays.asList(Const.RecommendPermissions));
        List<String> valid = new LinkedList<>();
        for (String permission : permissions) {
            if (known.contains(permission))
                valid.add(permission);
        }
        return valid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.east_privacy_permission_request_dialog);
        // Back or an outside tap cannot close it, so the callable always runs once the dialog is
        // shown.
        setCancelable(false);
        LinearLayout list = findViewById(R.id.ll_p);
        for (String permission : permissions) {
            TextView line = new TextView(getContext());
            // Only the text after the last dot is shown, so "android.permission.CAMERA" reads
            // "CAMERA"; a name with no dot is shown whole, as lastIndexOf gives -1.
            line.setText(permission.substring(permission.lastIndexOf('.') + 1));
            list.addView(line);
        }
        findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before the callable, so a dialog the callable opens is not stacked
                // under this one.
                dismiss();
                callable.functionrun(type);
            }
        });
    }
}
