/*
 * Shows a bottom sheet with five tappable rows and reports which one was tapped, as a zero-based
 * index, to a listener passed in through the constructor. onCreateView inflates the sheet's
 * layout, then onViewCreated looks up the five rows and attaches a click handler to each one that
 * forwards its fixed index. When the no-argument constructor is used, there is no listener, and
 * the rows get no handlers.
 */
package com.velvevex.urdu.text.photos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velvevex.urdu.text.photos.R;

public class BackgroundToolsBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Android recreates fragments through a public no-argument constructor; this path leaves the
     * listener null.
     */
    public BackgroundToolsBottomSheetDialogFragment() {
    }

    public interface OnBackgroundToolsItemClick {
        void onItemClick(int position);
    }

    private OnBackgroundToolsItemClick onBackgroundToolsItemClick;
    private ConstraintLayout layoutItem1, layoutItem2, layoutItem3, layoutItem4, layoutItem5;

    public BackgroundToolsBottomSheetDialogFragment(OnBackgroundToolsItemClick onBackgroundToolsItemClick) {
        this.onBackgroundToolsItemClick = onBackgroundToolsItemClick;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.background_tools_bottom_sheet_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no listener, the method returns before wiring any row, so taps do nothing instead
        // of calling a null listener.
        if (view == null || onBackgroundToolsItemClick == null)
            return;

        layoutItem1 = view.findViewById(R.id.layoutItem1);
        layoutItem2 = view.findViewById(R.id.layoutItem2);
        layoutItem3 = view.findViewById(R.id.layoutItem3);
        layoutItem4 = view.findViewById(R.id.layoutItem4);
        layoutItem5 = view.findViewById(R.id.layoutItem5);

        // Row order sets the index, so tapping layoutItem3 calls onItemClick(2) and layoutItem5
        // calls onItemClick(4).
        layoutItem1.setOnClickListener(v -> onBackgroundToolsItemClick.onItemClick(0));
        layoutItem2.setOnClickListener(v -> onBackgroundToolsItemClick.onItemClick(1));
        layoutItem3.setOnClickListener(v -> onBackgroundToolsItemClick.onItemClick(2));
        layoutItem4.setOnClickListener(v -> onBackgroundToolsItemClick.onItemClick(3));
        layoutItem5.setOnClickListener(v -> onBackgroundToolsItemClick.onItemClick(4));

    }

}
