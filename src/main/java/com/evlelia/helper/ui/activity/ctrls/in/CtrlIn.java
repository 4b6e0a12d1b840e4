/*
 * Handles the search button: when the chosen date passes the check in CtrlOption3, it starts the
 * search screen with the positions selected in both spinners. On a failed check nothing starts,
 * and CtrlOption3 has already shown the warning.
 */
package com.evlelia.helper.ui.activity.ctrls.in;

import android.view.View;
import android.widget.TextView;

import com.evlelia.helper.R;
import com.evlelia.helper.ui.activity.ActivityIn;
import com.evlelia.helper.ui.activity.ActivitySearch;

public class CtrlIn implements View.OnClickListener {
    private ActivityIn activity;
    private TextView tvFind;

    public CtrlIn(ActivityIn activity) {
        this.activity = activity;
        tvFind = activity.findViewById(R.id.tvFind);
        tvFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (activity.ctrlOption3.testFutureAndErrorMessage()){
            int option1 = activity.adapter1.getSelectedPosition();
            int option2 = activity.adapter2.getSelectedPosition();
            ActivitySearch.start(activity, option1, option2);
        }
    }
}
