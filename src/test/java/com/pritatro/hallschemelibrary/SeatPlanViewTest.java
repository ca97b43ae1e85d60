/*
 * Checks that SeatPlanView reports a seat only for a touch that goes down and up on it. Two text
 * seats in one row are laid out in a 200 by 200 view. A plain tap lands on the right seat, and a
 * drag from the left seat lands on none. The listener's record must then hold that single seat.
 */
package com.pritatro.hallschemelibrary;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.pritatro.hallschemelibrary.screen.Position;
import com.pritatro.hallschemelibrary.screen.Screen;
import com.pritatro.hallschemelibrary.seat.BaseSeat;
import com.velriren.gdnet.tstepsmodules.boxoffice.seats.TextSeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeatPlanViewTest {

    @Test
    public void aTapGoesToTheSeatUnderIt() {
        SeatPlanView plan = new SeatPlanView(RuntimeEnvironment.getApplication(), null);
        BaseSeat left = new TextSeat("A1", Color.BLACK);
        BaseSeat right = new TextSeat("A2", Color.BLACK);
        // Setting x to 1 puts A2 one column to the right of A1, which keeps its default position,
        // so the two seats share a row.
        right.setX(1);
        List<BaseSeat> tapped = new ArrayList<>();
        // The listener appends every seat it is handed and ignores the clicked flag, so an extra
        // or wrong report would show up in the final list.
        plan.initSeatPlan(Arrays.asList(left, right), true, (seat, clicked) -> tapped.add(seat),
                new Screen.ImageScreen(new ColorDrawable(Color.GRAY), Position.Top));
        // the plan is two cells wide and two high (the screen, then the row): the right seat is the bottom right quarter
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        // Exact 200 px specs in both axes, then a layout at the origin, make each cell 100 by 100:
        // (150, 150) falls on A2 and (50, 150) on A1.
        plan.measure(size, size);
        plan.layout(0, 0, 200, 200);

        // Down and up at the same point is the plain tap that should reach A2.
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 150, 0));
        // a drag that starts on the left seat taps nothing
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 150, 0));
        // The move ends over A2, but the gesture began on A1, so neither seat may be reported.
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 150, 0));
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 150, 0));

        // A single entry, A2, shows that the drag added nothing.
        assertEquals(Collections.singletonList(right), tapped);
    }
}
