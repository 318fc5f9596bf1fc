/*
 * Feeds a RecyclerView of article cards from a list of response items, picking a single-cover card
 * or a multi-image card from each item's picture mode. getItemViewType maps the mode to one of two
 * type ids, onCreateViewHolder inflates the matching layout, and onBindViewHolder derives the type
 * again to choose bindStandard or bindMultiPic. Both binders fill the title, read count, subtitle
 * and a partly red highlight line, load pictures with Glide, and attach a click listener that
 * carries the bound position. Clicks go to whatever ItemClickListener the adapter holds at click
 * time, read through the static getListener.
 */
package com.wx.suixiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.wx.suixiang.R;
import com.wx.suixiang.adapter.holder.MultiImageHolder;
import com.wx.suixiang.adapter.holder.SpacerViewHolder;
import com.wx.suixiang.adapter.holder.VideoCardHolder;
import com.wx.suixiang.base.MyApplication;
import com.wx.suixiang.listener.ItemClickListener;
import com.wx.suixiang.net.response.ExitAppResponse;
import com.wx.suixiang.utils.ImageUrlUtils;

import java.util.List;

public final class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ExitAppResponse.DatasBean> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; getItemViewType produces no other value.
     */
    private final int typeStandard = 10;
    private final int typeMultiPic = 11;

    private ItemClickListener listener;

    /**
     * Static accessor that lets the click listener classes in this package read the private field
     * when a click happens, so a listener set after binding is still used; while it is null those
     * classes ignore the click.
     */
    public static final ItemClickListener getListener(ArticleListAdapter adapter) {
        return adapter.listener;
    }

    public ArticleListAdapter(Context context, List<ExitAppResponse.DatasBean> list) {
        super();
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so later changes to it reach the
        // adapter only once the caller notifies it.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = this.typeStandard;
        String artPicMode = this.list.get(position).getArt_picmode();
        // A null or unrecognised picture mode ends at the standard card; only M_TT_PB3 selects the
        // multi-image card.
        if (artPicMode != null) {
            switch (artPicMode) {
                case "M_TL_PR":
                    return this.typeStandard;
                case "M_TT_PB3":
                    return this.typeMultiPic;
                default:
                    break;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType only returns 10 or 11, so the spacer layout serves any other type.
        if (viewType == typeStandard) {
            // Inflates with attachToRoot false, because RecyclerView adds the item view to the
            // parent itself.
            view = inflater.inflate(R.layout.article_video_card_item, parent, false);
            return new VideoCardHolder(view);
        } else if (viewType == typeMultiPic) {
            view = inflater.inflate(R.layout.article_multi_image_card_item, parent, false);
            return new MultiImageHolder(view);
        } else {
            view = this.inflater.inflate(R.layout.article_default_layout, parent, false);
            return new SpacerViewHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is worked out again from the item rather than read from the holder; each binder
        // also checks the holder class, so a holder of the other class is left unbound.
        int viewType = this.getItemViewType(position);
        if (viewType == typeStandard) {
            bindStandard(viewHolder, position);
        } else if (viewType == typeMultiPic) {
            bindMultiPic(viewHolder, position);
        }
    }

    private final void bindMultiPic(RecyclerView.ViewHolder holder, int position) {
        ExitAppResponse.DatasBean item = this.list.get(position);
        if (holder instanceof MultiImageHolder) {
            String title = "" + item.getArt_title();
            // Appends a fixed suffix to the count, so a count of 12 shows as 12 followed by that
            // suffix.
            String read_cnt = item.getRead_cnt() + "阅读";
            String type = "" + item.getArt_typename();
            String read_desc = "" + item.getRead_desc();
            // read_bold is not concatenated with an empty string, so it stays null when absent and
            // only the equality check with 1 reads it.
            String read_bold = item.getRead_bold();
            // Only classify "2" uses authorText; anything else, null included, uses dateText. Both
            // visibilities are set because holders are recycled.
            if ("2".equals(item.getArt_classify())) {
                ((MultiImageHolder)holder).getAuthorText().setVisibility(View.VISIBLE);
                ((MultiImageHolder)holder).getDateText().setVisibility(View.GONE);
                ((MultiImageHolder)holder).getAuthorText().setText(type);
            } else {
                ((MultiImageHolder)holder).getAuthorText().setVisibility(View.GONE);
                ((MultiImageHolder)holder).getDateText().setVisibility(View.VISIBLE);
                ((MultiImageHolder)holder).getDateText().setText(type);
            }

            ((MultiImageHolder)holder).getTitleText().setText(title);
            ((MultiImageHolder)holder).getReadText().setText(read_cnt);
            // Styles read_desc from index 3 up to, but not including, its last character. For a
            // length of 8, end is 7 and indexes 3 to 6 are styled. A length of 4 or less gives an
            // end of 3 or less and clears the text. A null desc becomes the four-letter text null
            // through concatenation, so it is cleared too.
            if (!read_desc.equals("")) {
                SpannableString spannableString = new SpannableString("" + read_desc);
                int end = read_desc.length() - 1;
                if (end > 3) {
                    // A flag of 1 adds bold on top of the red colour; any other value, null
                    // included, gives red only.
                    if ("1".equals(read_bold)) {
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(styleSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(foregroundColorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    ((MultiImageHolder)holder).getLikeText().setText(spannableString);
                } else {
                    ((MultiImageHolder)holder).getLikeText().setText("");
                }
            } else {
                ((MultiImageHolder)holder).getLikeText().setText("");
            }

            List<String> item_pic = item.getArt_pic();
            if (item_pic != null) {
                // Only sizes 1, 2 and 3 load pictures, filling image1 onward in list order; an
                // empty list or more than three pictures loads none.
                switch(item_pic.size()) {
                    case 1:
                        String picUrl = "" + item_pic.get(0);
                        if (picUrl.startsWith("//")) {
                            picUrl = "http:" + picUrl;
                        }

                        // Glide is given the application context, so the request follows the app's
                        // lifetime rather than that of the context held by the adapter.
                        Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load("" + picUrl).into(((MultiImageHolder)holder).getImage1());
                        break;
                    case 2:
                        String firstUrl = "" + item_pic.get(0);
                        String secondUrl = "" + item_pic.get(1);
                        if (firstUrl.startsWith("//")) {
                            firstUrl = "http:" + firstUrl;
                        }

                        if (secondUrl.startsWith("//")) {
                            secondUrl = "http:" + secondUrl;
                        }

                        Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load(firstUrl).into(((MultiImageHolder)holder).getImage1());
                        Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load(secondUrl).into(((MultiImageHolder)holder).getImage2());
                        break;
                    case 3:
                        String firstPicUrl = "" + item_pic.get(0);
                        String secondPicUrl = "" + item_pic.get(1);
                        String thirdPicUrl = "" + item_pic.get(2);
                        if (firstPicUrl.startsWith("//")) {
                            firstPicUrl = "http:" + firstPicUrl;
                        }

                        if (secondPicUrl.startsWith("//")) {
                            secondPicUrl = "http:" + secondPicUrl;
                        }

                        if (thirdPicUrl.startsWith("//")) {
                            thirdPicUrl = "http:" + thirdPicUrl;
                        }

                        Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load(firstPicUrl).into(((MultiImageHolder)holder).getImage1());
                        Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load(secondPicUrl).into(((MultiImageHolder)holder).getImage2());
                        Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load(thirdPicUrl).into(((MultiImageHolder)holder).getImage3());
                        break;
                    default:
                        break;
                }
            }

            ((MultiImageHolder)holder).getRootLayout().setOnClickListener(new ArticleMultiPicClickListener(this, position));
        }

    }

    /**
     * Fills a VideoCardHolder the way bindMultiPic fills its holder, except that only the first
     * picture is loaded as the cover, through ImageUrlUtils.formatUrl instead of the inline
     * protocol-relative check.
     */
    private final void bindStandard(RecyclerView.ViewHolder holder, int position) {
        ExitAppResponse.DatasBean item = this.list.get(position);
        if (holder instanceof VideoCardHolder) {
            String title = "" + item.getArt_title();
            String readText = item.getRead_cnt() + "阅读";
            String subtitle = "" + item.getArt_typename();
            String read_desc = "" + item.getRead_desc();
            String read_bold = item.getRead_bold();

            if ("2".equals(item.getArt_classify())) {
                ((VideoCardHolder)holder).getAuthorText().setVisibility(View.VISIBLE);
                ((VideoCardHolder)holder).getDateText().setVisibility(View.GONE);
                ((VideoCardHolder)holder).getAuthorText().setText(subtitle);
            } else {
                ((VideoCardHolder)holder).getAuthorText().setVisibility(View.GONE);
                ((VideoCardHolder)holder).getDateText().setVisibility(View.VISIBLE);
                ((VideoCardHolder)holder).getDateText().setText(subtitle);
            }

            ((VideoCardHolder)holder).getTitleText().setText(title);
            ((VideoCardHolder)holder).getReadText().setText(readText);
            // Same span rule as bindMultiPic: red from index 3 to just before the last character,
            // also bold when read_bold is 1, and cleared for a text of four characters or fewer.
            if (!read_desc.equals("")) {
                SpannableString spannableString = new SpannableString("" + read_desc);
                int end = read_desc.length() - 1;
                if (end > 3) {
                    if ("1".equals(read_bold)) {
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                        spannableString.setSpan(styleSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(foregroundColorSpan, 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    ((VideoCardHolder)holder).getLikeText().setText(spannableString);
                } else {
                    ((VideoCardHolder)holder).getLikeText().setText("");
                }
            } else {
                ((VideoCardHolder)holder).getLikeText().setText("");
            }

            List<String> coverPics = item.getArt_pic();
            // A null or empty picture list loads no cover.
            if (coverPics != null && coverPics.size() > 0) {
                Glide.with(MyApplication.Companion.getMappContext()).asBitmap().load(ImageUrlUtils.formatUrl("" + coverPics.get(0))).into(((VideoCardHolder)holder).getCoverImage());
            }

            ((VideoCardHolder)holder).getRootLayout().setOnClickListener(new ArticleStandardClickListener(this, position));
        }
    }
}
