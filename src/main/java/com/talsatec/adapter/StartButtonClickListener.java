/*
 * Ends the guide when the start button is clicked.
 */
package com.talsatec.adapter;

import android.view.View;

class StartButtonClickListener implements View.OnClickListener
{
    final GuidePagerAdapter owner;
    
    StartButtonClickListener(GuidePagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The flag is committed before goHome finishes the activity.
        owner.markFirstLaunchDone();
        owner.goHome();
    }
    
}
