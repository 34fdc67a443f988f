/*
 * Opens CtmaDetailsActivity for one ctmaId when a view is clicked, using the owning
 * AnswerAdapter's context.
 */
package com.talsatec.adapter;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.product.CtmaDetailsActivity;

class CtmaDetailsClickListener implements View.OnClickListener
{
    final AnswerAdapter   owner;
    private final String   ctmaId;
    
    CtmaDetailsClickListener(AnswerAdapter owner , String ctmaId)
    {
        this.owner = owner;
        this.ctmaId = ctmaId;
    }
    
    @Override
    public void onClick(View v)
    {
        // The Intent is stored in the owner's intent field, so each click replaces the one before.
        // The id travels under the extra key "ctmaId".
        owner.intent = new Intent(owner.context , CtmaDetailsActivity.class);
        owner.intent.putExtra("ctmaId" , ctmaId);
        owner.context.startActivity(owner.intent);
    }
    
}
