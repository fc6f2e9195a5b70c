/*
 * A LinearLayout whose measured height is capped. It first measures normally and, if the result is
 * taller than maxHeight, measures again with an AT_MOST spec of maxHeight. The cap is computed
 * only in the attribute constructor.
 */
package com.zallenex.sfz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zallenex.sfz.R;

public class LinearLayoutWithMaxHeight extends LinearLayout {
    /**
     * Stays 0 in the one- and three-argument constructors.
     */
    private int maxHeight=0;

    public LinearLayoutWithMaxHeight(Context context) {
        super(context);
    }

    public LinearLayoutWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = calculateMaxHeight(context);      
    }
    
    @TargetApi(11)
	public LinearLayoutWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getMeasuredHeight()>maxHeight){
        	super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        }
    }
    /**
     * Half the screen height plus half a popup item height. For example, 1920 px and a 144 px item
     * give 960 + 72 = 1032.
     */
    public int  calculateMaxHeight(Context context){
        Resources r = context.getResources();  
        return (int) (0.5 * r.getDisplayMetrics().heightPixels+
        		0.5f*r.getDimension(R.dimen.tuanlist_filter_popup_item_height));
    }
}
