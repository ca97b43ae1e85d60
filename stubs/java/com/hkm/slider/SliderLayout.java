/*
 * Stand-in of the hkm slider library (com.hkm.slider), which no registry serves: a view that shows slides one at a
 * time in a ViewPager, with a row of dots for the slides. Without a fixed height it is 16:9 of its width. Only the
 * members the app calls.
 */
package com.hkm.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hkm.slider.Animations.DescriptionAnimation;
import com.hkm.slider.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    /** Where the dots go. */
    public enum PresetIndicators { Right_Bottom }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout dots;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View slide = sliders.get(position).getView();
            container.addView(slide);
            return slide;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPresetIndicator(PresetIndicators preset) {
        removeView(dots);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        int margin = dp(8);
        params.setMargins(margin, margin, margin, margin);
        addView(dots, params);
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        pager.setPageTransformer(false, animation);
    }

    public void addSliders(ArrayList<BaseSliderView> list) {
        sliders.addAll(list);
        changed();
    }

    public void removeAllSliders() {
        sliders.clear();
        changed();
    }

    /** Shows the slide at once, without scrolling to it. */
    public void setCurrentPositionStatic(int position) {
        pager.setCurrentItem(position, false);
        markDot(pager.getCurrentItem());
    }

    private void changed() {
        adapter.notifyDataSetChanged();
        dots.removeAllViews();
        for (int i = 0; i < sliders.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, params);
        }
        markDot(pager.getCurrentItem());
    }

    private void markDot(int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground())
                    .setColor(i == current ? Color.WHITE : Color.GRAY);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
