/*
 * A DialogFragment shows download progress as a 0–100 bar, a description line and an install
 * button. Views are bound in onCreateView, so setProgress and setDesc need the view to exist
 * first; setInstallVisibility checks for that. Install clicks go to the listener given to
 * setInstallOnClick. onResume resizes the window on every resume.
 */
package com.zalnenix.commonmodule.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnenix.basereslib.utils.DensityUtils;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.widget.NumberProgressBar;

public class UpdateProgressDialog extends DialogFragment{

    private NumberProgressBar nmp;
    private TextView tv_desc;
    private TextView tv_install;
    private OnInstallClick onInstallClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_update_progress, container, false);
        findView(view);
        return view;
    }

    private void findView(View view){
        nmp = (NumberProgressBar) view.findViewById(R.id.nmp);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_install = (TextView) view.findViewById(R.id.tv_install);
        // A max of 100 lets setProgress take a percentage.
        nmp.setMax(100);

        // The listener is read at click time, so it may be set after the view is built; with none
        // set, the click does nothing.
        tv_install.setOnClickListener((v)->{
            if(onInstallClick!=null){
                onInstallClick.onClick();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen width minus 50dp, and the current window height is kept. The dialog
        // window exists by onResume.
        getDialog().getWindow().setLayout(dm.widthPixels - DensityUtils.dp2px(getContext(),50),getDialog().getWindow().getAttributes().height);
        // Replaces the window's default background with a transparent color.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.base_transparent);
    }

    public void setProgress(int progress){
        // nmp is assigned only in onCreateView, so this needs the view to exist.
        nmp.setProgress(progress);
    }

    public void setDesc(String desc){
        tv_desc.setText(desc);
    }

    public void setInstallOnClick(OnInstallClick onInstallClick) {
        this.onInstallClick = onInstallClick;
    }

    public void setInstallVisibility(int visibility){
        if(tv_install!=null){
            tv_install.setVisibility(visibility);
        }
    }

    public interface OnInstallClick{
        void onClick();
    }
}
