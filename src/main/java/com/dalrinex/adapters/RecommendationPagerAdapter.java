/*
 * Builds swipeable recommendation cards from a list of Recommendation objects, one inflated page
 * per position. instantiateItem fills each card with an HTML-rendered price, header and title, two
 * rows of time-slot labels, the first piece of decisive info and up to three action buttons. It
 * then adds the page to the container and returns the page itself as its key. When the chat
 * activity reports a connection, a button click hands that button's action, value and meta to the
 * ActionListener stored by setListener, and logs the button text as an event. The listener field
 * is static, so it is shared by every instance.
 */
package com.dalrinex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.dalrinex.R;
import com.dalrinex.NikiSdk;
import com.dalrinex.activities.NikiChatBaseActivity;
import com.dalrinex.utils.DebugLog;
import com.dalrinex.utils.EventTracker;
import com.dalrinex.models.Recommendation;
import com.dalrinex.widgets.NikiCustomTextView;

import java.util.List;

public class RecommendationPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    private Context context;
    private List<Recommendation> recommendations;
    /**
     * Static: the last call to setListener on any instance replaces the listener for all of them.
     */
    private static ActionListener listener;

    public RecommendationPagerAdapter(Context context, List<Recommendation> recommendations) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.recommendations = recommendations;
    }

    public void setListener(ActionListener listener) {
        RecommendationPagerAdapter.listener = listener;
    }


    @Override
    public float getPageWidth(int position) {
        if (this.recommendations != null && this.recommendations.size() > 1) {
            return 0.85f;
        } else {
            return 1.0f;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.recommendations != null ? this.recommendations.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new page is inflated on every call. Pages are never reused, so one removed by
        // destroyItem is rebuilt from scratch.
        View itemView = inflater.inflate(R.layout.template_time_slot, container,
                false);

        NikiCustomTextView titlePrice = (NikiCustomTextView) itemView
                .findViewById(R.id.tvRecPrice);
        NikiCustomTextView title = (NikiCustomTextView) itemView
                .findViewById(R.id.tvRecTitle);
        NikiCustomTextView subTitle = (NikiCustomTextView) itemView
                .findViewById(R.id.tvRecSubTitle);
        LinearLayout timeSlotsLine1Container = (LinearLayout) itemView.findViewById(R.id.timeSlotsLine1);
        LinearLayout timeSlotsLine2Container = (LinearLayout) itemView.findViewById(R.id.timeSlotsLine2);
        LinearLayout decisiveInfoLayout = (LinearLayout) itemView.findViewById(R.id.timeSlotdecisiveInfoLayout);
        NikiCustomTextView decisiveInfoText = (NikiCustomTextView) itemView.findViewById(R.id.timeSlotdecisiveInfo);
        NetworkImageView decisiveInfoIcon = (NetworkImageView) itemView.findViewById(R.id.timeSlotdecisiveIcon);
        final NikiCustomTextView buttonAccept = (NikiCustomTextView) itemView.findViewById(R.id.recommendationActionButton1);
        final NikiCustomTextView buttonAcceptWithCall = (NikiCustomTextView) itemView.findViewById(R.id.recommendationActionButton2);
        final NikiCustomTextView buttonDecline = (NikiCustomTextView) itemView.findViewById(R.id.recommendationActionButton3);
        LinearLayout buttonsLayout = (LinearLayout) itemView.findViewById(R.id.recButtonsLayout);
        View recommendationButtonDivider1 = itemView.findViewById(R.id.recommendationButtonDivider);
        View recommendationButtonDivider2 = itemView.findViewById(R.id.recommendationButtonDivider1);

        // The font asset is loaded again for every page and is applied only to the time-slot
        // labels created below.
        String customFontPath = "fonts/GothamRoundedBook.ttf";
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), customFontPath);

        // get throws if position is outside the list. A null entry yields an unfilled card with no
        // click handlers attached.
        final Recommendation recommendation = recommendations.get(position);
        if (recommendation != null) {
            // A null tariff makes the price INVISIBLE, which keeps its space in the layout.
            if (recommendation.getTariff() != null) {
                // From API 24 on, the CSS-colors option lets color styles in the HTML take effect.
                // Older versions use the single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titlePrice.setText(Html.fromHtml(recommendation.getTariff(), Html.FROM_HTML_OPTION_USE_CSS_COLORS));
                } else {

                    titlePrice.setText(Html.fromHtml(recommendation.getTariff()));
                }
                titlePrice.setVisibility(View.VISIBLE);
            } else {
                titlePrice.setVisibility(View.INVISIBLE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title.setText(Html.fromHtml(recommendation.getHeader(),Html.FROM_HTML_OPTION_USE_CSS_COLORS));
            } else {

                title.setText(Html.fromHtml(recommendation.getHeader()));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                subTitle.setText(Html.fromHtml(recommendation.getTitle(),Html.FROM_HTML_OPTION_USE_CSS_COLORS));
            } else {

                subTitle.setText(Html.fromHtml(recommendation.getTitle()));
            }

            // A null list hides the row but keeps its space. An empty list shows the row with no
            // labels in it.
            if(recommendation.getTimeSlotsLine1()!=null) {
                timeSlotsLine1Container.setVisibility(View.VISIBLE);
                for(int i = 0;i < recommendation.getTimeSlotsLine1().size();i++) {
                    NikiCustomTextView timings = new NikiCustomTextView(context);
                    timings.setText(Html.fromHtml(recommendation.getTimeSlotsLine1().get(i)));
                    timings.setTypeface(typeFace);
                    LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every label after the first gets a 30-pixel left margin. With three slots,
                    // only the second and third are spaced from their left neighbour.
                    if(i!=0) {
                        params.setMargins(30,0,0,0);
                    }

                    timings.setLayoutParams(params);
                    // The single-argument setTextSize uses scaled pixels, so the labels are 10sp.
                    timings.setTextSize(10);
                    timings.setTextColor(context.getResources().getColor(R.color.gery8b));
                    timeSlotsLine1Container.addView(timings);
                }
            } else {
                timeSlotsLine1Container.setVisibility(View.INVISIBLE);
            }

            // Built the same way as the first row, from the second time-slot list.
            if(recommendation.getTimeSlotsLine2()!=null){
                timeSlotsLine2Container.setVisibility(View.VISIBLE);
                for(int i = 0;i < recommendation.getTimeSlotsLine2().size();i++) {
                    NikiCustomTextView timings = new NikiCustomTextView(context);
                    timings.setText(Html.fromHtml(recommendation.getTimeSlotsLine2().get(i)));
                    timings.setTypeface(typeFace);
                    LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if(i!=0) {
                        params.setMargins(30,0,0,0);
                    }

                    timings.setLayoutParams(params);
                    timings.setTextSize(10);
                    timings.setTextColor(context.getResources().getColor(R.color.gery8b));
                    timeSlotsLine2Container.addView(timings);
                }
            } else{
                timeSlotsLine2Container.setVisibility(View.INVISIBLE);
            }

            // Only the first decisive-info entry is shown. Its text is rendered as HTML and its
            // icon is fetched by URL through the SDK's image loader.
            if(recommendation.getDecisiveInfoList()!=null&&recommendation.getDecisiveInfoList().size() > 0){
                decisiveInfoLayout.setVisibility(View.VISIBLE);
                decisiveInfoText.setText(Html.fromHtml(recommendation.getDecisiveInfoList().get(0).getText()));
                decisiveInfoIcon.setImageUrl(recommendation.getDecisiveInfoList().get(0).getIcon(), NikiSdk.getInstance(context).getImageLoader(context));
            } else {
                decisiveInfoLayout.setVisibility(View.GONE);

            }

            // The button count picks the layout. One shows only the first button. Two show the
            // first two with one divider. Three or more show the first three with both dividers
            // and ignore any extra entries. A button whose entry is expired is shown disabled.
            if (recommendation.getButtonList() != null && recommendation.getButtonList().size() > 0) {
                buttonsLayout.setVisibility(View.VISIBLE);
                if (recommendation.getButtonList().size() == 1) {
                    if(recommendation.getButtonList().get(0).getIsExpired()){
                        buttonAccept.setEnabled(false);
                    } else{
                        buttonAccept.setEnabled(true);
                    }
                    buttonAccept.setVisibility(View.VISIBLE);
                    buttonAcceptWithCall.setVisibility(View.GONE);
                    buttonDecline.setVisibility(View.GONE);
                    recommendationButtonDivider1.setVisibility(View.GONE);
                    recommendationButtonDivider2.setVisibility(View.GONE);
                    buttonAccept.setText(recommendation.getButtonList().get(0).getValue());
                } else if (recommendation.getButtonList().size() == 2) {
                    buttonDecline.setVisibility(View.GONE);
                    buttonAcceptWithCall.setVisibility(View.VISIBLE);
                    buttonAccept.setVisibility(View.VISIBLE);
                    recommendationButtonDivider1.setVisibility(View.VISIBLE);
                    recommendationButtonDivider2.setVisibility(View.GONE);
                    buttonAccept.setText(recommendation.getButtonList().get(0).getValue());
                    buttonAcceptWithCall.setText(recommendation.getButtonList().get(1).getValue());
                    if(recommendation.getButtonList().get(0).getIsExpired()){
                         buttonAccept.setEnabled(false);
                    } else{
                        buttonAccept.setEnabled(true);
                    }
                    if(recommendation.getButtonList().get(1).getIsExpired()){
                        buttonAcceptWithCall.setEnabled(false);
                    } else{
                        buttonAcceptWithCall.setEnabled(true);
                    }
                } else {
                    buttonDecline.setVisibility(View.VISIBLE);
                    buttonAcceptWithCall.setVisibility(View.VISIBLE);
                    buttonAccept.setVisibility(View.VISIBLE);
                    recommendationButtonDivider1.setVisibility(View.VISIBLE);
                    recommendationButtonDivider2.setVisibility(View.VISIBLE);
                    buttonAccept.setText(recommendation.getButtonList().get(0).getValue());
                    buttonAcceptWithCall.setText(recommendation.getButtonList().get(1).getValue());
                    buttonDecline.setText(recommendation.getButtonList().get(2).getValue());
                    if(recommendation.getButtonList().get(0).getIsExpired()){
                        buttonAccept.setEnabled(false);
                    } else{
                        buttonAccept.setEnabled(true);
                    }
                    if(recommendation.getButtonList().get(1).getIsExpired()){
                        buttonAcceptWithCall.setEnabled(false);
                    } else{
                        buttonAcceptWithCall.setEnabled(true);
                    }
                    if(recommendation.getButtonList().get(2).getIsExpired()){
                        buttonDecline.setEnabled(false);
                    } else{
                        buttonDecline.setEnabled(true);
                    }
                }
            } else {
                buttonsLayout.setVisibility(View.GONE);
            }

            // Handlers are attached to all three buttons whatever the count. Each reads its own
            // index of the button list at click time. A button set to GONE receives no clicks.
            buttonAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // isInternetConnected is a static flag of the chat activity, read at click
                        // time. When it is false, only a toast appears and nothing is sent.
                        if (NikiChatBaseActivity.isInternetConnected) {
                            // The comparison ignores case. A weblink action sends a null value and
                            // clears stayInChat in the chat activity. Any other action sends the
                            // button's value.
                            if (recommendation.getButtonList().get(0).getAction().equalsIgnoreCase("weblink")) {
                                NikiChatBaseActivity.stayInChat = false;
                                sendRequest(recommendation.getButtonList().get(0).getAction(), null, recommendation.getButtonList().get(0).getMeta());
                            } else {
                                sendRequest(recommendation.getButtonList().get(0).getAction(), recommendation.getButtonList().get(0).getValue(), recommendation.getButtonList().get(0).getMeta());
                            }

                            // The tracked event name is the button's displayed text.
                            EventTracker.trackEvent(context, buttonAccept.getText().toString());
                            onMessageHandled(recommendation.getMessageId());
                        } else {
                            // Internet is Off
                            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception in the handler is caught here and only printed, for
                        // example a missing list entry or a null action. The click then has no
                        // further effect.
                        e.printStackTrace();
                    }
                }
            });

            // Same flow as the first button, using the second entry of the button list.
            buttonAcceptWithCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (NikiChatBaseActivity.isInternetConnected) {
                            if (recommendation.getButtonList().get(1).getAction().equalsIgnoreCase("weblink")) {
                                NikiChatBaseActivity.stayInChat = false;
                                sendRequest(recommendation.getButtonList().get(1).getAction(), null, recommendation.getButtonList().get(1).getMeta());
                            } else {
                                sendRequest(recommendation.getButtonList().get(1).getAction(), recommendation.getButtonList().get(1).getValue(), recommendation.getButtonList().get(1).getMeta());
                            }

                            EventTracker.trackEvent(context, buttonAcceptWithCall.getText().toString());
                            onMessageHandled(recommendation.getMessageId());
                        } else {
                            // Internet is Off
                            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same flow again, using the third entry of the button list.
            buttonDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (NikiChatBaseActivity.isInternetConnected) {
                            if (recommendation.getButtonList().get(2).getAction().equalsIgnoreCase("weblink")) {
                                NikiChatBaseActivity.stayInChat = false;
                                sendRequest(recommendation.getButtonList().get(2).getAction(), null, recommendation.getButtonList().get(2).getMeta());
                            } else {
                                sendRequest(recommendation.getButtonList().get(2).getAction(), recommendation.getButtonList().get(2).getValue(), recommendation.getButtonList().get(2).getMeta());
                            }
                            EventTracker.trackEvent(context, buttonDecline.getText().toString());
                            onMessageHandled(recommendation.getMessageId());
                        } else {
                            // Internet is Off
                            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        // The page is added to the container before being returned, as PagerAdapter expects of
        // instantiateItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the inflated layout to be a RelativeLayout. Any other root
        // type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    // forwards the chosen button action to the registered listener
    private void sendRequest(String action, String value, String meta) {
        DebugLog.log("Hiiii calling API", value);
        // The listener is read from the static field at call time. If none was set, the call
        // throws, and the calling click handler catches it.
        listener.performAction(action, value, meta);
    }
    private void onMessageHandled(String messageId) {

    }

    /**
     * Implemented by whoever owns the pager, to carry out a button's action. value is null for
     * weblink actions.
     */
    public interface ActionListener {
        void performAction(String action, String value, String meta);
    }
}
