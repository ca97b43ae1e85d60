/*
 * Shows a payment-result layout in a framework Fragment and lets the user save the ticket block as
 * an image. onViewCreated binds the views with ButterKnife, then builds a Layout_to_Image capturer
 * over the bound block. Both buttons start the same capture. The capturer's callback records the
 * saved path and reports the outcome in a dialog, and capture exceptions thrown at start are
 * reported the same way.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.velriren.gdnet.modules.Layout_to_Image;

public class Test_pmt_result extends Fragment {

  @BindView(R.id.qr_code)
  public ImageView ticket_pass_qr;
  @BindView(R.id.qr_code_pass_secret)
  public TextView qr_code_pass_secret;
  @BindView(R.id.movie_title)
  public TextView movie_title;
  @BindView(R.id.calendar_fd)
  public TextView calendar_fd;
  @BindView(R.id.time_line)
  public TextView time_line;
  @BindView(R.id.cinema_name)
  public TextView cinema_name;
  @BindView(R.id.house_name)
  public TextView house_name;
  @BindView(R.id.seat_names)
  public TextView seat_names;
  @BindView(R.id.food_combo)
  public TextView food_combo;
  @BindView(R.id.member_id)
  public TextView member_id;
  @BindView(R.id.code_under)
  public TextView code_under;
  @BindView(R.id.trans_no)
  public TextView trans_no;
  @BindView(R.id.total_amount)
  public TextView total_amount;
  @BindView(R.id.ti1)
  public TextView ti1;
  @BindView(R.id.ti2)
  public TextView ti2;
  @BindView(R.id.terms)
  public TextView terms_tnc;
  @BindView(R.id.service_fee)
  public TextView service_fee;
  @BindView(R.id.food_break_down)
  public TextView food_break_down;
  @BindView(R.id.ticketsdeteailtrans)
  public LinearLayout image_block_save;
  @BindView(R.id.show_instruction)
  public Button show_instruction;
  @BindView(R.id.othershow)
  public Button othershow;
  @BindView(R.id.component_fnb_layout)
  public ExpandableRelativeLayout component_fnb_layout;
  @BindView(R.id.food_item_control)
  public RelativeLayout food_item_control;
  @BindView(R.id.display_fnb_1)
  public View display_fnb_1;
  @BindView(R.id.display_fnb_2)
  public View display_fnb_2;
  @BindView(R.id.trans_box_display_code)
  public View trans_box_display_code;
  /**
   * Set in onViewCreated after binding, so it wraps the bound image_block_save.
   */
  private Layout_to_Image imageSaver;
  /**
   * Set together with savedImagePath once a capture succeeds; neither is reset when a later
   * capture fails.
   */
  private boolean imageSaved = false;
  private String savedImagePath;

  /**
   * Exceptions thrown directly by startCapture land in the catch, while failures reported later
   * arrive through the callback's onError.
   */
  @UiThread
  private void saveLayoutImage() {
    // Capture errors are caught, printed and reported to the user in a dialog.
    try {
      imageSaver.startCapture();
    } catch (Exception ex) {
      ex.printStackTrace();
      showMessage("Save image failed");
    }
  }

  /**
   * cancelable(false) leaves the OK button as the way to close the dialog, and building it needs
   * getActivity() to be non-null.
   */
  protected final void showMessage(String message) {
    new MaterialDialog.Builder(getActivity()).title(R.string.payment_selection_label_remarks)
        .content(message).positiveText(R.string.okay_now).cancelable(false).show();
  }

  protected int getLayoutRes() {
    return R.layout.f_pmt_result;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    return inflater.inflate(getLayoutRes(), container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first, because the capturer and both click listeners below use fields that
    // stay null until bind runs.
    ButterKnife.bind(this, view);

    imageSaver = new Layout_to_Image(getActivity(), image_block_save);

    imageSaver.setCallback(new Layout_to_Image.taskDone() {
      @Override
      public void onSuccess(Bitmap image, String pathToImage) {

        // Records that a save happened and where the capturer wrote the image, then confirms it in
        // a dialog.
        imageSaved = true;
        savedImagePath = pathToImage;
        showMessage("Save image success");
      }

      @Override
      public void onError(String error) {
        // Errors are logged and reported to the user in a dialog.
        Log.d("wv", error);
        showMessage("Save image failed");
      }

      @Override
      public void onStart() {
      }
    });

    // Both buttons run the same capture despite their different names.
    show_instruction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        saveLayoutImage();
      }
    });

    othershow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        saveLayoutImage();
      }
    });

  }
}
