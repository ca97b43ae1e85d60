/*
 * Shows the details and showtimes of one movie or version group, then hands a chosen showtime to
 * the ticketing stepper. The static start methods pack a request type, post id and IMAX/VIP/MXD
 * flags into the launch intent. onCreate builds the toolbar, schedule list and pickers, then calls
 * loadMovieData, which picks a fetch by request type and passes the result to bindMovieList.
 * bindMovieList fills the format, tag and cinema maps and queues per-movie schedule calls or one
 * version-group call. Their callbacks fill scheduleMap and dates, and refreshPickers builds the
 * pickers once both ready flags are true; picker changes then filter the schedule table.
 */
package com.velriren.gdnet.topstac;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.hkm.advancedtoolbar.V5.buttonBuilder;
import com.hkm.ezwebview.Util.In32;
import com.hkm.slider.Animations.DescriptionAnimation;
import com.hkm.slider.SliderLayout;
import com.hkm.slider.SliderTypes.BaseSliderView;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.model.gdboxoffice.movieSchedule;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.model.gdboxoffice.slidetx;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.core.UXUtil;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.EmpMovieDetail;
import com.velriren.gdnet.flowepxmodules.callback.TimeboxCallback;
import com.velriren.gdnet.flows.epoxadapters.ScheduleTable;
import com.velriren.gdnet.flows.modelbind.Sorter;
import com.velriren.gdnet.flows.modelbind.TimeItem;
import com.velriren.gdnet.flows.selectionadapters.RollerDayAdapter;
import com.velriren.gdnet.flows.selectionadapters.RollerKeyPair;
import com.velriren.gdnet.flows.selectionadapters.RollerSelectionAdapter;
import com.velriren.gdnet.modules.MeasurementHeightLayoutManager;
import com.velriren.gdnet.topstac.base.Mainase;
import com.velriren.gdnet.topstac.base.SlideEmpty;
import com.velriren.gdnet.topstac.base.SlideFace;
import com.velriren.gdnet.topstac.base.SlideNorm;
import com.velriren.gdnet.tstepsmodules.StepperTicketingActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ticketingApi, showErrorDialog, setupPicker and applyLocaleTypeface are not declared here, so
 * they come from Mainase, which also feeds picker changes into onCurrentItemChanged.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class TicketingDetail extends Mainase {
    /**
     * First element of the loaded detail list; it stays null until a non-empty list arrives, and
     * the slide, info and share builders all read it.
     */
    protected movieHDetail movieDetail;

    /**
     * Holds the current location, version and date filter and renders scheduleMap through it; it
     * is created in initScheduleList, which onCreate runs before any load.
     */
    private ScheduleTable scheduleTable;
    /**
     * The three picker adapters are rebuilt by refreshPickers, and onCurrentItemChanged reads keys
     * and items from them by position.
     */
    protected RollerDayAdapter dayAdapter;
    protected RollerKeyPair locationAdapter;
    protected RollerSelectionAdapter versionAdapter;

    /**
     * Toolbar title, and the fallback name passed to the stepper when a schedule item has no
     * display name of its own.
     */
    private String title = "";
    private int movieCount = -1;
    /**
     * Counts schedule responses, including empty ones, against movieCalls.size(); refreshPickers
     * sets it back to zero.
     */
    private int loadedCount = 0;
    /**
     * Counts version-group responses that had a body, against groupCalls.size().
     */
    private int loadedGroupCount = 0;
    /**
     * Stays -1 until a detail is bound; the info toolbar button does nothing while it is -1, and
     * the share link embeds it.
     */
    private int movieId = -1;

    /**
     * Format key to label, turned into the version picker's sorters by
     * MovieDataFactory.buildSorters.
     */
    private final HashMap<Integer, String> versionNames = new HashMap<>();
    /**
     * Format key to tag array, handed to scheduleTable so it can match items to the chosen
     * version.
     */
    private final HashMap<Integer, String[]> versionPairs = new HashMap<>();
    /**
     * Movie id to its schedule items; a later put for the same id replaces the earlier list.
     */
    private final HashMap<Integer, List<movieScheduleItem>> scheduleMap = new HashMap<>();
    /**
     * Insertion order is kept, so the all-cinemas entry under key -1, put before any cinema, leads
     * the location picker.
     */
    private final LinkedHashMap<Integer, String> locationPairs = new LinkedHashMap<>();
    /**
     * Same cinemas as locationPairs but without the -1 entry; passed whole to the stepper.
     */
    private final LinkedHashMap<Integer, String> cinemaNames = new LinkedHashMap<>();
    /**
     * Show dates gathered from every schedule response, filled together with seenIds by
     * MovieDataFactory helpers.
     */
    private final ArrayList<TimeItem> dates = new ArrayList<>();

    /**
     * Copied from the no_movie_schedule extra in loadMovieData; when true no schedule calls are
     * queued and the info panel is expanded.
     */
    private boolean noMovieSchedule = false;
    @BindView(R.id.picker_location)
    DiscreteScrollView picker_loc;
    @BindView(R.id.picker_date)
    DiscreteScrollView picker_date;
    @BindView(R.id.l_preview_slides)
    SliderLayout lslidelayout;
    @BindView(R.id.toolbar)
    Toolbar mtoolbar;
    @BindView(R.id.language_fd)
    TextView language_fd;
    @BindView(R.id.releasedate_fd)
    TextView releasedate_fd;
    @BindView(R.id.runningtime_fd)
    TextView runningtime_fd;
    @BindView(R.id.director_fd)
    TextView director_fd;
    @BindView(R.id.cast_fd)
    TextView cast_fd;
    @BindView(R.id.genre_fd)
    TextView genre_fd;
    @BindView(R.id.category_fd)
    TextView category_fd;
    @BindView(R.id.synopsis)
    TextView synposis_fd;
    @BindView(R.id.picker_versions)
    DiscreteScrollView picker_version;
    /**
     * One pool shared between ScheduleTable and l_recycler so both take schedule cells from the
     * same recycled views.
     */
    private final RecyclerView.RecycledViewPool sharedViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Time of the last accepted showtime tap, in elapsed-realtime milliseconds, used for the
     * 3-second guard.
     */
    private long lastClickTime = 0;
    @BindView(R.id.l_recycler)
    RecyclerView l_recycler;
    /**
     * refreshPickers does nothing until both flags are true; bindMovieList lowers a flag only for
     * the kind of call it queues.
     */
    boolean scheduleReady = false;
    boolean groupReady = false;
    /**
     * Each detail is paired with a cloned schedule call; bindMovieList clears the list before
     * refilling it, and refreshPickers clears it after building.
     */
    private ArrayList<Map.Entry<movieHDetail, Call<movieSchedule>>> movieCalls = new ArrayList<>();
    /**
     * Filled only for request type 32, with one call for the whole version group keyed by its
     * first detail.
     */
    private ArrayList<Map.Entry<movieHDetail, Call<List<movieHDetail>>>> groupCalls = new ArrayList<>();
    private ArrayList<Long> seenIds = new ArrayList<>();
    @BindView(R.id.open_expand_toggle)
    ImageButton expandable_layout_button;
    /**
     * Created in onCreate before loadMovieData, so the load callbacks that set its title always
     * find it.
     */
    private BeastBar beastBar;
    @BindView(R.id.component_expandable_layout)
    ExpandableRelativeLayout layout_component_expandable_layout;
    /**
     * Nullable because the layout may lack this button; onCreate wires it only when it was found.
     */
    @BindView(R.id.back_button_be_transaction)
    @Nullable
    Button back_button_be_transaction;
    @BindView(R.id.extra_notice)
    RelativeLayout
            notice_box;
    @BindView(R.id.extra_description)
    TextView
            extra_description_label;
    @BindView(R.id.bookmarker)
    ImageButton
            bookmarker;
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.panel_hidden)
    RelativeLayout
            panel_hidden;
    /**
     * Rebuilds the date picker from MovieDataFactory.filterTimesByFormat, narrowed by the table's
     * current location and version, so the offered days follow the other two pickers; called after
     * either of them changes.
     */
    private void updateDayPicker() {
        dayAdapter = new RollerDayAdapter(103, MovieDataFactory.filterTimesByFormat(this, scheduleMap, dates, scheduleTable.getLocation(), scheduleTable.getVersion()));
        picker_date.setAdapter(dayAdapter);
    }

    /**
     * Always adds exactly one slide: an empty slide when the trailer is null, empty, or yields no
     * YouTube id, otherwise a thumbnail slide whose play button opens the video.
     */
    private void addTrailerSlide(ArrayList<BaseSliderView> target) {
        if (movieDetail.trailer == null) {
            target.add(new SlideEmpty(this));
            return;
        }
        if (movieDetail.trailer.isEmpty()) {
            target.add(new SlideEmpty(this));
            return;
        }
        String youtubeId = In32.extractYoutubeId(movieDetail.trailer);
        if (youtubeId.isEmpty()) {
            target.add(new SlideEmpty(this));
        } else {
            SlideFace sf = new SlideFace(this);
            // The listener captures youtubeId, so a tap plays the video the slide was built for.
            sf.setPlayListener(new SlideFace.clickItem() {
                @Override
                public void onPlay() {
                    playTrailer(youtubeId);
                }
            }).image(youtubeThumbUrl(youtubeId)).setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            target.add(sf);
        }
    }

    private String youtubeThumbUrl(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    /**
     * Returns the launch extras to the caller with RESULT_CANCELED; the extras go onto the same
     * Intent object that was handed to setResult.
     */
    private void setResultWithExtras() {
        Bundle b = new Bundle();
        b.putAll(this.getIntent().getExtras());
        Intent intent = new Intent();
        this.setResult(RESULT_CANCELED, intent);
        intent.putExtras(b);
    }

    /**
     * The toggle button opens and closes the info panel, and bindToggleIcon switches the button
     * between the close and open gold drawables as the panel changes state.
     */
    private void initExpandableLayout() {
        expandable_layout_button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_component_expandable_layout.toggle();
                    }
                });

        Utils.bindToggleIcon(layout_component_expandable_layout, expandable_layout_button, R.drawable.btn_detail_close_gold, R.drawable.btn_detail_open_gold);
    }

    /**
     * Kept as a field so the listener can unregister itself from inside onGlobalLayout.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Builds the share text as a localized link plus the homepage: language index 0 picks the en
     * path and any other index picks zh, e.g. movieId 123 gives
     * ".../en/ticketing/movie_detail/showing/123 " followed by the homepage. If movieDetail is
     * still null, the NullPointerException is swallowed and the text ends with the space.
     */
    private String buildShareUrl() {
        StringBuilder shareText = new StringBuilder();
        if (LocaleUtils.getLanguageIndex(this) == 0) {
            shareText.append("https://www.ticketing.example/en/ticketing/movie_detail/showing/" + movieId);
        } else {
            shareText.append("https://www.ticketing.example/zh/ticketing/movie_detail/showing/" + movieId);
        }
        shareText.append(" ");
        try {
            shareText.append(movieDetail.homepage);
        } catch (NullPointerException ignored) {

        }
        return shareText.toString();
    }

    /**
     * A null schedule adds nothing; otherwise its times go into dates and the mapped items replace
     * any list already stored under movieId.
     */
    private void addSchedule(int movieId, movieHDetail movieDetail, movieSchedule schedule) {
        if (schedule == null) {
            return;
        }
        MovieDataFactory.collectScheduleTimes(this, schedule, dates, seenIds);
        List<movieScheduleItem> mapped = MovieDataFactory.applyDetailToSchedule(movieDetail, schedule);
        scheduleMap.put(movieId, mapped);
    }

    private void playTrailer(String trailer) {
        YoutubeVid.start(this, trailer);
    }

    /**
     * Layout the base class inflates for this screen.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.c_mv_detail;
    }

    /**
     * Binds the first detail to the views, then, unless noMovieSchedule is set, walks every detail
     * to fill versionNames, versionPairs, locationPairs and cinemaNames. It queues one schedule
     * call per detail, or one group call for request type 32, enqueues them, and logs a view_movie
     * analytics event. A null or empty list is logged and ignored.
     */
    private void bindMovieList(List<movieHDetail> m) {
        if (m == null) {
            Log.d("step", "error no map in the list");
            return;
        }

        // An empty list leaves movieDetail null, so the check below returns early.
        movieDetail = m.isEmpty() ? null : m.get(0);
        if (movieDetail == null) {
            Log.d("step", "error array is empty");
            return;
        }
        bindMovieInfo();

        // Asks the panel to measure again now that the info fields above hold new text.
        panel_hidden.requestLayout();
        // Cleared first so calls from an earlier bind are not enqueued a second time.
        movieCalls.clear();
        beastBar.setTitle(this.title);
        movieId = movieDetail.movieID;
        if (!noMovieSchedule) {
            if (m.size() > 0) {
                movieCount = m.size();
                this.loadedCount = 0;
                this.loadedGroupCount = 0;
                final Iterator<movieHDetail> i = m.iterator();
                versionNames.clear();
                // Key -1 is the all-cinemas choice; it is put before the cinema loop so it is the
                // first entry.
                locationPairs.put(-1, getBaseContext().getString(R.string.movie_detail_btn_allcinemas));
                // For request type 32 the post id is the version-group id, so the group call uses
                // it directly.
                Bundle extras = this.getIntent().getExtras();
                int id = extras.getInt("post_id");
                int requestType = extras.getInt("param_type_request_id");
                boolean f = extras.getBoolean("no_movie_schedule");
                boolean imax = extras.getBoolean("is_imax");
                boolean vip = extras.getBoolean("is_vip");
                boolean mxd = extras.getBoolean("is_mxd");
                // The service takes the flags as ints, e.g. is_imax true becomes fimax 1 and false
                // becomes 0.
                int fimax = imax ? 1 : 0;
                int fvip = vip ? 1 : 0;
                int fmxd = mxd ? 1 : 0;
                if (requestType == 32) {
                    // clone gives a fresh, unexecuted Retrofit call, as a Retrofit Call can run
                    // only once.
                    AbstractMap.SimpleEntry<movieHDetail, Call<List<movieHDetail>>> tmp = new AbstractMap.SimpleEntry<>(m.get(0), ticketingApi.getTicketingService().getVersionGroupMovies(id, "Y", fimax, fvip, fmxd).clone());
                    groupCalls.add(tmp);
                }
                while (i.hasNext()) {
                    final movieHDetail entry = i.next();
                    MovieDataFactory.putFormatKeyLabel(versionNames, entry);
                    MovieDataFactory.putFormatKeyTags(versionPairs, entry);
                    MovieDataFactory.fillNameMap(locationPairs, entry.cinemas);
                    MovieDataFactory.fillNameMap(cinemaNames, entry.cinemas);
                    Call<movieSchedule> c;
                    // Per-movie schedule calls are made only outside version groups; a group's
                    // schedules come from the single group call instead.
                    if (requestType != 32)//Its not a group, normal movie goes this way!!
                    {
                        c = ticketingApi.getTicketingService().getMovieSchedule(entry.movieID, fimax, fvip, fmxd);
                        AbstractMap.SimpleEntry<movieHDetail, Call<movieSchedule>> tmp = new AbstractMap.SimpleEntry<>(entry, c.clone());
                        movieCalls.add(tmp);
                    }
                }
            }
        }

        // Both flags start true and are lowered below only for calls actually queued, so
        // refreshPickers waits only on requests that exist.
        this.scheduleReady = true;
        this.groupReady = true;
        // Registers the one-shot expand listener, then hides or shows the schedule views for the
        // now-known noMovieSchedule value.
        observeLayoutForExpand();
        updateScheduleVisibility();
        if (movieCalls.size() > 0) {
            scheduleReady = false;
            for (Map.Entry<movieHDetail, Call<movieSchedule>> entry : movieCalls) {
                final movieHDetail currentDetail = entry.getKey();
                // Retrofit on Android delivers these callbacks on the main thread, so they can
                // touch views and the shared counters directly.
                entry.getValue().enqueue(new Callback<movieSchedule>() {
                    @Override
                    public void onResponse(Call<movieSchedule> call, Response<movieSchedule> response) {
                        loadedCount++;
                        if (response.body() != null) {
                            addSchedule(entry.getKey().movieID, currentDetail, response.body());
                        }
                        // The flag turns true only when the count of responses reaches the number
                        // of queued calls. A response with an empty body is counted too, adding no
                        // schedule.
                        scheduleReady = (loadedCount == movieCalls.size());
                        // Called on every response; refreshPickers returns early until both ready
                        // flags are true.
                        refreshPickers();
                    }

                    @Override
                    public void onFailure(Call<movieSchedule> call, Throwable t) {
                        // A failed call is not counted in loadedCount, so scheduleReady stays
                        // false and the pickers are not built.
                        TicketingDetail.this.showErrorDialog(500, t);
                    }
                });
            }
            // Analytics labels come from the first queued detail: film is the first set flag of
            // 2D, 3D, 4D in that order, and attribute the first of Atmos, DBox, IMAX, MX4D. E.g.
            // is3DFlag 1 with isIMAX 1 gives film "3D" and attribute "IMAX"; attribute is left out
            // when none is set.
            String typeName = "";
            String typeName2 = "";
            if (movieCalls.get(0).getKey().is2DFlag == 1) {
                typeName = "2D";
            } else if (movieCalls.get(0).getKey().is3DFlag == 1) {
                typeName = "3D";
            } else if (movieCalls.get(0).getKey().is4DFlag == 1) {
                typeName = "4D";
            }
            if (movieCalls.get(0).getKey().isAtoms == 1) {
                typeName2 = "Atmos";
            } else if (movieCalls.get(0).getKey().isDbox == 1) {
                typeName2 = "DBox";
            } else if (movieCalls.get(0).getKey().isIMAX == 1) {
                typeName2 = "IMAX";
            } else if (movieCalls.get(0).getKey().isMX4D == 1) {
                typeName2 = "MX4D";
            }
            Bundle bundle = new Bundle();
            bundle.putString("movie_title", movieCalls.get(0).getKey().movieNameEng);
            bundle.putString("movie_id", String.valueOf(movieCalls.get(0).getKey().movieID));
            bundle.putString("movie_type", movieCalls.get(0).getKey().genre);
            bundle.putString("film", typeName);
            if (!typeName2.isEmpty()) {
                bundle.putString("attribute", typeName2);
            }

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("view_movie", bundle);
        }
        if (groupCalls.size() > 0) {
            groupReady = false;
            for (final Map.Entry<movieHDetail, Call<List<movieHDetail>>> entry : groupCalls) {
                final movieHDetail currentDetail = entry.getKey();
                entry.getValue().enqueue(new Callback<List<movieHDetail>>() {
                    @Override
                    public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                        // A null body returns before counting, so groupReady stays false and the
                        // pickers are not built.
                        if (response.body() == null) {
                            return;
                        }
                        Iterator<movieHDetail> i = response.body().iterator();
                        loadedGroupCount++;
                        // Set before the loop, so an empty response list still updates groupReady.
                        groupReady = (loadedGroupCount == groupCalls.size());
                        // Each movie in the group response has its times added to dates and its
                        // schedules turned into items, stored under that movie's own id.
                        while (i.hasNext()) {

                            ArrayList<movieScheduleItem> temp_schedule = new ArrayList<>();
                            movieHDetail currentDetail = i.next();
                            MovieDataFactory.collectDetailTimes(getApplicationContext(), currentDetail, dates, seenIds);
                            MovieDataFactory.appendScheduleItems(temp_schedule, currentDetail, currentDetail.movieLang, currentDetail.schedules.iterator());
                            scheduleMap.put(currentDetail.movieID, temp_schedule);
                        }
                        refreshPickers();
                    }

                    @Override
                    public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                        // The dialog is shown only while the activity is not finishing, since a
                        // closing window cannot host a new dialog.
                        if (!TicketingDetail.this.isFinishing()) {
                            new MaterialDialog.Builder(TicketingDetail.this).content(t.getMessage()).positiveText(R.string.okay_now).cancelable(false).show();
                        }
                    }
                });
            }
            // Same label mapping as for the schedule calls, taken from the group's first detail.
            String typeName = "";
            String typeName2 = "";
            if (groupCalls.get(0).getKey().is2DFlag == 1) {
                typeName = "2D";
            } else if (groupCalls.get(0).getKey().is3DFlag == 1) {
                typeName = "3D";
            } else if (groupCalls.get(0).getKey().is4DFlag == 1) {
                typeName = "4D";
            }
            if (groupCalls.get(0).getKey().isAtoms == 1) {
                typeName2 = "Atmos";
            } else if (groupCalls.get(0).getKey().isDbox == 1) {
                typeName2 = "DBox";
            } else if (groupCalls.get(0).getKey().isIMAX == 1) {
                typeName2 = "IMAX";
            } else if (groupCalls.get(0).getKey().isMX4D == 1) {
                typeName2 = "MX4D";
            }
            Bundle bundle = new Bundle();
            bundle.putString("movie_title", groupCalls.get(0).getKey().movieNameEng);
            bundle.putString("movie_id", String.valueOf(groupCalls.get(0).getKey().movieID));
            bundle.putString("movie_type", groupCalls.get(0).getKey().genre);
            bundle.putString("film", typeName);
            if (!typeName2.isEmpty()) {
                bundle.putString("attribute", typeName2);
            }
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("view_movie", bundle);
        }
    }

    /**
     * Fills the slider with the trailer slide first and then the image slides, replacing any
     * earlier ones. It fills the detail fields with "--" where a value is missing and hides the
     * notice box when there is no notice.
     */
    private void bindMovieInfo() {
        ArrayList<BaseSliderView> POOL_SLIDER = new ArrayList<>();
        addSlides(POOL_SLIDER);
        lslidelayout.removeAllSliders();
        lslidelayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        lslidelayout.setCustomAnimation(new DescriptionAnimation());
        lslidelayout.addSliders(POOL_SLIDER);
        if (!cell.setTextIfNotEmpty(this.extra_description_label, this.movieDetail.notice)) {
            notice_box.setVisibility(View.GONE);
        }
        setTextOrDash(movieDetail.genre, genre_fd);
        setDateOrDash(movieDetail.openingDate, releasedate_fd);
        setTextOrDash(com.velriren.gdnet.dialogs.Utils.buildCategoryText(this, movieDetail), category_fd);
        // Duration is in minutes with a localized unit, e.g. 120 shows "120 " plus the minute
        // label; zero or less shows "--".
        if (movieDetail.duration > 0) {
            String time = getString(R.string.movie_detail_label_min);
            runningtime_fd.setText((movieDetail.duration + " " + time));
        } else {
            runningtime_fd.setText("--");
        }
        language_fd.setText(buildLanguageText(movieDetail));
        cell.setTextIfNotEmpty(this.director_fd, movieDetail.director);
        cell.setTextIfNotEmpty(this.cast_fd, movieDetail.artist);
        cell.setTextIfNotEmpty(this.synposis_fd, movieDetail.story);
        // Starts the slider on its first slide, the trailer or empty slide.
        lslidelayout.setCurrentPositionStatic(0);
    }

    /**
     * Builds "language / subtitle" text. With movieLang "English", subtitle "Chinese" and language
     * index 0 it gives "English / Chinese" plus a space and the subtitle label. With no subtitle
     * it gives "English / --", plus a trailing space when the parent's language index is 0; a
     * missing movieLang shows "--".
     */
    private StringBuilder buildLanguageText(movieHDetail detail) {
        StringBuilder sb = new StringBuilder();
        boolean showBlank = false;
        int lang = LocaleUtils.getLanguageIndex(getApplicationContext());
        String movieLang = (detail.movieLang == null || detail.movieLang.isEmpty()) ? "--" : detail.movieLang;
        sb.append(movieLang).append(" / ");

        showBlank = detail.subtitle == null || detail.subtitle.isEmpty();
        String subtitle = (!showBlank) ? detail.subtitle : "--";
        String whiteSpace = (showBlank && LocaleUtils.getLanguageIndex(getParent()) == 0) ? " " : "";
        String placeHolderLang = (!showBlank) ? ((lang == 0) ? " " : "") + getString(R.string.movie_detail_label_sub) : "";
        sb.append(subtitle).append(whiteSpace).append(placeHolderLang);

        return sb;
    }

    /**
     * Runs only once both schedule and group loads are complete, then builds the location, date
     * and version adapters from the maps gathered so far. It passes the location and version pairs
     * to scheduleTable before setData so the table can resolve keys when it draws. The date picker
     * gets every collected date here; updateDayPicker narrows it on later picker changes.
     */
    private void refreshPickers() {
        if (!groupReady || !scheduleReady) {
            return;
        }

        locationAdapter = new RollerKeyPair(101, locationPairs);
        picker_loc.setAdapter(locationAdapter);
        scheduleTable.setLocationPairs(locationPairs);
        dayAdapter = new RollerDayAdapter(103, dates);
        picker_date.setAdapter(dayAdapter);
        versionAdapter = new RollerSelectionAdapter(102, MovieDataFactory.buildSorters(this, versionNames));
        picker_version.setAdapter(versionAdapter);
        scheduleTable.setVersionPairs(versionPairs);

        scheduleTable.setData(scheduleMap);
        loadedCount = 0;
        movieCalls.clear();
    }

    /**
     * Picks the slide list by request type: 31 uses movieSlide and 32 uses movieVersionGroupSlide.
     * Other types, or an empty list, give only the trailer slide; otherwise the trailer slide
     * comes first, then one image slide per entry.
     */
    private void addSlides(ArrayList<BaseSliderView> target) {
        Bundle b = this.getIntent().getExtras();
        int requestType = b.getInt("param_type_request_id");
        Iterator<slidetx> mslides = null;
        if (requestType == 31) //Movie.
        {
            if (movieDetail.movieSlide.size() > 0) {
                mslides = movieDetail.movieSlide.iterator();
                movieDetail.movieSlide.size();
            }
        }
        if (requestType == 32)//Movie group.
        {
            if (movieDetail.movieVersionGroupSlide.size() > 0) {
                mslides = movieDetail.movieVersionGroupSlide.iterator();
                movieDetail.movieVersionGroupSlide.size();
            }
        }
        if (mslides == null) {
            addTrailerSlide(target);
        } else {
            addTrailerSlide(target);
            Iterator<slidetx> i = mslides;
            while (i.hasNext()) {
                target.add(createNormSlide(i.next().value));
            }
        }
    }

    /**
     * Image slide for a gallery picture, scaled to fit inside the frame without cropping.
     */
    private SlideNorm createNormSlide(String url) {
        SlideNorm norm = new SlideNorm(this);
        norm.image(url).setScaleType(BaseSliderView.ScaleType.CenterInside);
        return norm;
    }

    /**
     * When schedules are expected, only the bookmark button is hidden. Otherwise all three pickers
     * and the schedule list are hidden and the info panel is expanded. From onCreate only the
     * extra decides, as noMovieSchedule is not yet set; bindMovieList calls it again later.
     */
    private void updateScheduleVisibility() {
        if (!this.getIntent().getExtras().getBoolean("no_movie_schedule") && !noMovieSchedule) {
            bookmarker.setVisibility(View.GONE);
        } else {
            picker_loc.setVisibility(View.GONE);
            picker_version.setVisibility(View.GONE);
            picker_date.setVisibility(View.GONE);
            l_recycler.setVisibility(View.GONE);
            this.layout_component_expandable_layout.setExpanded(true);
            bookmarker.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty both show "--".
     */
    protected void setTextOrDash(@Nullable String value, TextView dst) {
        if (value != null) {
            if (value.isEmpty()) {
                dst.setText("--");
            } else {
                dst.setText(value);
            }
        } else {
            dst.setText("--");
        }
    }

    /**
     * Like setTextOrDash, but a non-empty value is formatted as a date through cell.formatDate.
     */
    protected void setDateOrDash(@Nullable String value, TextView dst) {
        if (value != null) {
            if (value.isEmpty()) {
                dst.setText("--");
            } else {
                dst.setText(cell.formatDate(this, value));
            }
        } else {
            dst.setText("--");
        }
    }

    /**
     * Normal entry with schedules shown and no poster-roll position, both roll indices -1.
     */
    public static void start(final AppCompatActivity g, movieOBase cm, int displayStyle, boolean isIMax, boolean isVIP, boolean isMXD) {
        startInternal(g, cm, false, -1, -1, displayStyle, isIMax, isVIP, isMXD);
    }

    /**
     * Same as start but opens the screen without schedules.
     */
    public static void startNoSchedule(final AppCompatActivity g, movieOBase cm, int displayStyle, boolean isIMax, boolean isVIP, boolean isMXD) {
        startInternal(g, cm, true, -1, -1, displayStyle, isIMax, isVIP, isMXD);
    }

    /**
     * Opens without schedules, records the poster roll and tab position, and fixes the display
     * style at 2.
     */
    public static void startWithPosterRoll(final AppCompatActivity g, movieOBase cm, int rollIndex, int tabIndex, boolean isIMax, boolean isVIP, boolean isMXD) {
        startInternal(g, cm, true, rollIndex, tabIndex, 2, isIMax, isVIP, isMXD);
    }

    /**
     * Shows schedules, records a roll index only, and fixes the display style at 2.
     */
    @SuppressWarnings("unused")
    public static void startForMovie(final AppCompatActivity g, movieOBase cm, int rollIndex, boolean isIMax, boolean isVIP, boolean isMXD) {
        startInternal(g, cm, false, rollIndex, -1, 2, isIMax, isVIP, isMXD);
    }

    /**
     * Returns without launching when the base resolves to no request type. Otherwise it packs
     * every extra the screen reads and starts it for a result under request code 3012.
     */
    private static void startInternal(final AppCompatActivity g, movieOBase cm, boolean isNoMovieSchedule, int rollIndex, int tabIndex, int displayStyle, boolean isIMax, boolean isVIP, boolean isMXD) {
        if (resolveRequestType(cm) == -1) {
            return;
        }
        Intent t = new Intent(g, TicketingDetail.class);
        Bundle b = new Bundle();
        b.putString("title", g.getString(R.string.paidmember_reg_label_profile));
        b.putInt("param_type_request_id", resolveRequestType(cm));
        b.putInt("post_id", resolvePostId(cm));
        b.putBoolean("no_movie_schedule", isNoMovieSchedule);
        b.putInt("poster_roll_index", rollIndex);
        b.putInt("poster_roll_t_index", tabIndex);
        b.putInt("poster_display_style", displayStyle);
        b.putBoolean("is_imax", isIMax);
        b.putBoolean("is_vip", isVIP);
        b.putBoolean("is_mxd", isMXD);
        t.putExtras(b);
        g.startActivityForResult(t, 3012);
    }

    /**
     * Uses the same order as resolveRequestType so the post id always matches the type: version
     * group, then movie, then movie group. E.g. movieVersionGroupID 0 and movieID 55 gives 55; an
     * offer alone gives -1.
     */
    private static int resolvePostId(movieOBase base) {
        if (base.movieVersionGroupID > 0) {
            return base.movieVersionGroupID;
        }
        if (base.movieID > 0) {
            return base.movieID;
        }
        if (base.movieGroupID > 0) {
            return base.movieGroupID;
        }
        return -1;
    }

    /**
     * Version group gives 32, movie 31, movie group 33, and an offer 34, checked in that order;
     * none gives -1. E.g. movieVersionGroupID 7 with movieID 55 gives 32, and post id 7.
     */
    private static int resolveRequestType(movieOBase base) {
        if (base.movieVersionGroupID > 0) {
            return 32;
        }
        if (base.movieID > 0) {
            return 31;
        }
        if (base.movieGroupID > 0) {
            return 33;
        }
        if (base.isOffer()) {
            return 34;
        }
        return -1;
    }

    /**
     * Opens a single movie by id with schedules; no title or roll extras are set and the display
     * style is -1.
     */
    public static void startMovieById(final AppCompatActivity g, int movieId, boolean isIMax, boolean isVIP, boolean isMXD) {
        Intent t = new Intent(g, TicketingDetail.class);
        Bundle b = new Bundle();
        b.putInt("param_type_request_id", 31);
        b.putInt("post_id", movieId);
        b.putBoolean("no_movie_schedule", false);
        b.putInt("poster_display_style", -1);
        b.putBoolean("is_imax", isIMax);
        b.putBoolean("is_vip", isVIP);
        b.putBoolean("is_mxd", isMXD);
        t.putExtras(b);
        g.startActivityForResult(t, 3012);
    }

    /**
     * Opens a version group by id with schedules, matching startMovieById except for type 32.
     */
    public static void startMovieGroupById(final AppCompatActivity g, int groupId, boolean isIMax, boolean isVIP, boolean isMXD) {
        Intent t = new Intent(g, TicketingDetail.class);
        Bundle b = new Bundle();
        b.putInt("param_type_request_id", 32);
        b.putInt("post_id", groupId);
        b.putBoolean("no_movie_schedule", false);
        b.putInt("poster_display_style", -1);
        b.putBoolean("is_imax", isIMax);
        b.putBoolean("is_vip", isVIP);
        b.putBoolean("is_mxd", isMXD);
        t.putExtras(b);
        g.startActivityForResult(t, 3012);
    }

    /**
     * Like startInternal, but the caller supplies the id and the type is always 31, a single
     * movie.
     */
    private static void startPosterDetail(final AppCompatActivity g, int postId, boolean isNoMovieSchedule, int rollIndex, int tabIndex, int displayStyle, boolean isIMax, boolean isVIP, boolean isMXD) {
        Intent t = new Intent(g, TicketingDetail.class);
        Bundle b = new Bundle();
        b.putString("title", g.getString(R.string.paidmember_reg_label_profile));
        b.putInt("param_type_request_id", 31);
        b.putInt("post_id", postId);
        b.putBoolean("no_movie_schedule", isNoMovieSchedule);
        b.putInt("poster_roll_index", rollIndex);
        b.putInt("poster_roll_t_index", tabIndex);
        b.putInt("poster_display_style", displayStyle);
        b.putBoolean("is_imax", isIMax);
        b.putBoolean("is_vip", isVIP);
        b.putBoolean("is_mxd", isMXD);
        t.putExtras(b);
        g.startActivityForResult(t, 3012);
    }

    /**
     * Opens a movie by id with schedules, a roll index, and display style 2.
     */
    @SuppressWarnings("unused")
    public static void startWithRoll(final AppCompatActivity g, int postId, int rollIndex, boolean isIMax, boolean isVIP, boolean isMXD) {
        startPosterDetail(g, postId, false, rollIndex, -1, 2, isIMax, isVIP, isMXD);
    }

    /**
     * Reacts to a picker changing its current item and refreshes the schedule table.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder holder, int position) {
        // A null holder matches none of the branches below and changes nothing. A version or
        // location change redraws the table only when the setter returns true, and then rebuilds
        // the date picker to follow the new filter. A date change only redraws the table.
        if (holder instanceof RollerSelectionAdapter.SelectHol) {
            Sorter sorter = versionAdapter.getSorter(position);
            if (scheduleTable.setVersion(sorter.getSortOrder())) {
                scheduleTable.setData(scheduleMap);
            }
            updateDayPicker();
        } else if (holder instanceof RollerDayAdapter.DayHolder) {
            TimeItem item = dayAdapter.getItem(position);
            if (scheduleTable.setDate(item)) {
                scheduleTable.setData(scheduleMap);
            }
        } else if (holder instanceof RollerKeyPair.NamePair) {
            int location = locationAdapter.getKey(position);
            if (scheduleTable.setLocation(location)) {
                scheduleTable.setData(scheduleMap);
            }
            updateDayPicker();
        }
    }

    /**
     * The result must be set before super.finish so the caller receives the extras; the back
     * button also routes through here.
     */
    @Override
    public void finish() {
        setResultWithExtras();
        super.finish();
    }

    /**
     * Records noMovieSchedule, then fetches by request type. Type 31 loads filtered details, and
     * type 33 loads a movie group; both go to bindMovieList. Type 32 without schedules binds only
     * the info. Type 32 with schedules loads details for the date and goes to bindMovieList, and
     * type 34 fetches nothing.
     */
    private void loadMovieData() {
        Bundle b = this.getIntent().getExtras();
        final int id = b.getInt("post_id");
        int requestType = b.getInt("param_type_request_id");
        boolean nomovieSchedule = b.getBoolean("no_movie_schedule");
        boolean imax = b.getBoolean("is_imax");
        boolean vip = b.getBoolean("is_vip");
        boolean mxd = b.getBoolean("is_mxd");
        this.noMovieSchedule = nomovieSchedule;
        switch (requestType) {
            case 31:

                ticketingApi.fetchMovieDetailsFiltered(id, new ObjectCallback<List<movieHDetail>>() {
                    @Override
                    public void onSuccess(List<movieHDetail> payload) {
                        // The title is set only for a non-empty list; bindMovieList deals with an
                        // empty one.
                        if (!payload.isEmpty()) title = ticketingApi.getDisplayName(payload.get(0));
                        bindMovieList(payload);
                    }

                    @Override
                    public void onError(Throwable t, int code) {

                    }
                }, imax, vip, mxd);
                break;
            case 32:
                // Without schedules only the info is bound, so no schedule or group calls are
                // queued and the pickers stay empty.
                if (nomovieSchedule) {

                    ticketingApi.fetchMovieDetailById(id, new ObjectCallback<List<movieHDetail>>() {
                        @Override
                        public void onSuccess(List<movieHDetail> payload) {
                            // An empty list leaves movieDetail null and nothing is bound. The title
                            // and movie id are set as bindMovieList sets them.
                            movieDetail = payload.isEmpty() ? null : payload.get(0);
                            if (movieDetail != null) {
                                title = ticketingApi.getMovieVersionGroupName(movieDetail);
                                bindMovieInfo();
                                beastBar.setTitle(title);
                                movieId = movieDetail.movieID;
                            }
                        }

                        @Override
                        public void onError(Throwable t, int code) {

                        }
                    });

                } else {
                    ticketingApi.fetchMovieDetailsForDate(id, new ObjectCallback<List<movieHDetail>>() {
                        @Override
                        public void onSuccess(List<movieHDetail> payload) {
                            if (!payload.isEmpty()) title = ticketingApi.getMovieVersionGroupName(payload.get(0));
                            bindMovieList(payload);
                        }

                        @Override
                        public void onError(Throwable t, int code) {

                        }
                    }, imax, vip, mxd);

                }
                break;
            case 33:
                // No title is set for movie groups, so the toolbar shows the initial empty title.
                ticketingApi.fetchMovieGroup(id, new ObjectCallback<List<movieHDetail>>() {
                    @Override
                    public void onSuccess(List<movieHDetail> payload) {
                        bindMovieList(payload);
                    }

                    @Override
                    public void onError(Throwable t, int code) {

                    }
                }, imax, vip, mxd);
                break;
            case 34:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps after this use the bound views. initScheduleList must run before loadMovieData,
        // because the load callbacks use scheduleTable and beastBar.
        super.onCreate(savedInstanceState);
        initExpandableLayout();
        updateScheduleVisibility();

        beastBar = BeastBar.create(this, mtoolbar, ComSetup.buildBackToolbarSimple(getApplication()));
        beastBar.setup();
        buttonBuilder builder = new buttonBuilder();
        builder.addButton(new Runnable() {
            @Override
            public void run() {
                UXUtil.shareText(TicketingDetail.this, buildShareUrl());
            }
        }, R.drawable.button_share);
        builder.addButton(new Runnable() {
            @Override
            public void run() {
                // Before a detail is bound, movieId is -1 and the info button does nothing.
                if (movieId > -1) {
                    EmpMovieDetail.openMovieDetail(movieId, TicketingDetail.this);
                }
            }
        }, R.drawable.button_info);
        beastBar.setButtons(builder);
        initScheduleList();
        setupPicker(picker_loc);
        setupPicker(picker_version);
        setupPicker(picker_date);
        applyLocaleTypeface(director_fd);
        applyLocaleTypeface(synposis_fd);
        // Line spacing is changed only for the synopsis, the one long text field.
        applyLineSpacing(synposis_fd);
        applyLocaleTypeface(cast_fd);
        applyLocaleTypeface(language_fd);
        applyLocaleTypeface(category_fd);
        applyLocaleTypeface(genre_fd);
        applyLocaleTypeface(runningtime_fd);
        applyLocaleTypeface(releasedate_fd);
        loadMovieData();
        // The layout may not include this button, so it is wired only when it was found.
        if (this.back_button_be_transaction != null) {
            back_button_be_transaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Adds a one-shot layout listener that removes itself on the first layout pass and then sets
     * the panel's expansion. initLayout runs after the listener is registered, so that first pass
     * is seen.
     */
    private void observeLayoutForExpand() {
        ViewTreeObserver observer = layout_component_expandable_layout.getViewTreeObserver();
        if (observer.isAlive()) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout_component_expandable_layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                    layout_component_expandable_layout.setExpanded(noMovieSchedule); // 當存在時段時，關上SliderLayout, 反之，展開。
                }
            };
            layout_component_expandable_layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            layout_component_expandable_layout.initLayout();
        }
    }

    /**
     * Builds the schedule table on the shared view pool with a showtime tap callback, and lays it
     * out on a 4-column grid whose span sizes come from the table.
     */
    private void initScheduleList() {
        Bundle extras = this.getIntent().getExtras();
        boolean imax = extras.getBoolean("is_imax");
        boolean vip = extras.getBoolean("is_vip");
        boolean mxd = extras.getBoolean("is_mxd");

        final TicketingDetail t_ref = this;
        // The grid cell's layout id is used as the view type, and its recycle limit is lifted so
        // scrolling can reuse every cell.
        sharedViewPool.setMaxRecycledViews(R.layout.c_mv_grid_v1, Integer.MAX_VALUE);
        scheduleTable = new ScheduleTable(ticketingApi, new TimeboxCallback() {
            @Override
            public void onTimeboxSelected(movieScheduleItem item, boolean checked) {
                // A tap within 3000 ms of the last accepted one is dropped. E.g. accepted at
                // 10,000 ms, a tap at 12,500 ms is ignored, and lastClickTime is updated for every
                // tap that passes, checked or not.
                if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                //Launch proceeding screen..
                if (checked) {
                    // Passes the show, the date picker's current index, the resolved title, the
                    // cinema names and the format flags to the stepper.
                    StepperTicketingActivity.launch(t_ref, item.getMovieId(), picker_date.getCurrentItem(), item.getShowId(), resolveTitle(item), cinemaNames, imax, vip, mxd);
                }
            }
        }, sharedViewPool);
        scheduleTable.setSpanCount(4);
        final MeasurementHeightLayoutManager manager = new MeasurementHeightLayoutManager(this, 4);
        manager.setSpanSizeLookup(scheduleTable.getSpanSizeLookup());
        // Reverse layout stacks the schedule rows from the bottom of the grid upward.
        manager.setReverseLayout(true);
        l_recycler.setHasFixedSize(false);

        l_recycler.setLayoutManager(manager);
        l_recycler.setAdapter(scheduleTable.getAdapter());
        l_recycler.getRecycledViewPool().setMaxRecycledViews(R.layout.c_mv_grid_v2, Integer.MAX_VALUE);
        l_recycler.setRecycledViewPool(sharedViewPool);
        l_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Prefers the schedule item's own display name and falls back to the screen title.
     */
    private String resolveTitle(movieScheduleItem item) {
        return item.displayName != null ? item.displayName : title;
    }
}
