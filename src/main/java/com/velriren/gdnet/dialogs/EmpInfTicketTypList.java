/*
 * Popup activity that lists the ticket-type lines of one show. start launches it for a result,
 * with the show and movie ids in the extras. onCreate asks ticketingApi for that show's details
 * and, on success, writes each ticketTypeInfo entry on its own line in the p_seat_plan_info
 * layout.
 */
package com.velriren.gdnet.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.showDetail;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;

public final class EmpInfTicketTypList extends EmpPopup {

    public static void start(final AppCompatActivity activity, final int showId, final int movieId) {
        Intent intent = new Intent(activity, EmpInfTicketTypList.class);

        Bundle bd = new Bundle();
        bd.putInt("ts_int_show_id", showId);
        // The movie id is stored, but onCreate reads only the show id.
        bd.putInt("ts_int_movie_id", movieId);

        intent.putExtras(bd);

        // 4012 is the request code the caller gets back with the result.
        activity.startActivityForResult(intent, 4012);
    }

    private void showTicketTypes(final showDetail obj) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.p_seat_plan_info, null, false);
        TextView infoTv = contentView.findViewById(R.id.type_info);
        StringBuilder builder = new StringBuilder();
        for(String s : obj.ticketTypeInfo){
            // Every entry ends with a newline, including the last; an empty list leaves the text
            // empty.
            builder.append(s).append("\n");
        }
        infoTv.setText(builder);
        addContentView(contentView);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bd = getIntent().getExtras();
        int loadShowId = bd.getInt("ts_int_show_id");

         ticketingApi.fetchShowDetail(loadShowId,new ObjectCallback<showDetail>() {
            @Override
            public void onSuccess(final showDetail responseObject) {
               showTicketTypes(responseObject);
            }
            // Errors are ignored, so the popup shows no added content.
            @Override
            public void onError(final Throwable ex, final int statusCode) {
            }
        });
        dismissible = true;
    }
}
