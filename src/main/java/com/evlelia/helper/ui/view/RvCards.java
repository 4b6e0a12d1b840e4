/*
 * A vertical list of Card rows. Each row shows an image, a star rating, a feedback count, a price,
 * an action text and a countdown refreshed every second. setData copies the cards into the view's
 * own list and rebinds. Binding loads the image, draws the stars and starts a per-row
 * CountDownTimer that advances the card's timer state. The adapter restarts that timer when a row
 * reaches the window and cancels it when the row leaves. Action and feedback taps go to the
 * Listener set with setListener.
 */
package com.evlelia.helper.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlelia.helper.R;
import com.evlelia.helper.models.Card;
import com.evlelia.helper.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RvCards extends RecyclerView {
    /**
     * Prefix put before image names that do not start with http, so those load from the bundled
     * assets.
     */
    private static final String ASSETS_IMAGES_PATH = "file:///android_asset/images/";

    public RvCards(Context context) {
        super(context);
        init(context, null);
    }

    public RvCards(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RvCards(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Owned by this view. setData copies into it, so later changes to the caller's list show only
     * after another setData.
     */
    private List<Card> cards;

    private void init(Context context, AttributeSet attrs) {
        cards = new ArrayList<>();
        // The list takes no part in nested scrolling with a scrolling parent.
        setNestedScrollingEnabled(false);
        setLayoutManager(new LinearLayoutManager(context));
        // Rows leave the list when it leaves the window, so their timers stop with it.
        ((LinearLayoutManager) getLayoutManager()).setRecycleChildrenOnDetach(true);
        // Tells RecyclerView that adapter content changes do not change its own size.
        setHasFixedSize(true);
        setAdapter(new Adapter(context));
        // Template for the feedback count text. bind replaces the word replace in it with each
        // card's value.
        this.feedbacks = context.getString(R.string.card_feedbacks);
    }

    /**
     * Replaces every card at once and redraws all visible rows. A null list fails in addAll after
     * the old cards are already cleared.
     */
    public void setData(List<Card> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        getAdapter().notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;

        public Adapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is not attached here, because RecyclerView adds it to the parent itself.
            View view = inflater.inflate(R.layout.card, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Passes the position as well, so the holder keeps it with the card.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bind(cards.get(position), position);
        }

        // A row counts down only while it is on screen, and goes on when it comes back.
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            ((ViewHolder) holder).timer.cancel();
            ((ViewHolder) holder).timer.start();
        }

        /**
         * Cancelling only stops the ticks. The timer object stays, so the attach hook can start it
         * again.
         */
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            ((ViewHolder) holder).timer.cancel();
        }

        /**
         * The default returns the same type for every position, so every row uses the one card
         * layout.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Created anew by each bind. The adapter's attach and detach hooks start and cancel it
         * through this field.
         */
        public CountDownTimer timer;

        private CardImage ivImage;
        private ImageView ivRating1;
        private ImageView ivRating2;
        private ImageView ivRating3;
        private ImageView ivRating4;
        private ImageView ivRating5;
        private TextView tvFeedback;
        private TextView tvFeedbacks;
        private TextView tvTimerMessage;
        private TextView tvTimerHours;
        private TextView tvTimerMinutes;
        private TextView tvTimerSeconds;
        private TextView tvOldPrice;
        private TextView tvAction;

        /**
         * Set from the latest bind. The tap lambdas and the timer read card when they run, so a
         * recycled row acts on its current card.
         */
        public int position;
        public Card card;

        public ViewHolder(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.ivImage);
            ivRating1 = itemView.findViewById(R.id.ivRating1);
            ivRating3 = itemView.findViewById(R.id.ivRating3);
            ivRating2 = itemView.findViewById(R.id.ivRating2);
            ivRating5 = itemView.findViewById(R.id.ivRating5);
            ivRating4 = itemView.findViewById(R.id.ivRating4);
            tvFeedback = itemView.findViewById(R.id.tvFeedback);
            tvFeedbacks = itemView.findViewById(R.id.tvFeedbacks);
            tvTimerMessage = itemView.findViewById(R.id.tvTimerMessage);
            tvTimerHours = itemView.findViewById(R.id.tvTimerHours);
            tvTimerMinutes = itemView.findViewById(R.id.tvTimerMinutes);
            tvTimerSeconds = itemView.findViewById(R.id.tvTimerSeconds);
            tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
            tvAction = itemView.findViewById(R.id.tvAction);
        }

        public void bind(Card card, int position) {
            this.card = card;
            this.position = position;

            if (!TextUtils.isEmpty(this.card.img)) {
                // Values starting with http load from the network; anything else is a file name
                // under the bundled assets images folder. With an empty img the view is cleared.
                String url = this.card.img.startsWith("http") ? this.card.img : ASSETS_IMAGES_PATH + this.card.img;
                // fit waits until the image view is measured and sizes the request to it, then
                // centerCrop fills that box.
                Picasso.get().load(url).centerCrop().fit().into(ivImage);
            } else {
                // Cancels any load still pending for an earlier card, so a slow request cannot
                // fill this recycled view later.
                Picasso.get().cancelRequest(ivImage);
                ivImage.setImageDrawable(null);
            }

            // Star n is bordered below n minus 0.75, half up to n minus 0.25 and full above that.
            // For fRating 2.6, stars 1 and 2 are full, star 3 is half because 2.25 ≤ 2.6 < 2.75,
            // and stars 4 and 5 are bordered.
            ivRating1.setImageResource(this.card.fRating < 0.25f ? R.drawable.ic_star_border : this.card.fRating < 0.75f ? R.drawable.ic_start_half : R.drawable.ic_star);
            ivRating2.setImageResource(this.card.fRating < 1.25f ? R.drawable.ic_star_border : this.card.fRating < 1.75f ? R.drawable.ic_start_half : R.drawable.ic_star);
            ivRating3.setImageResource(this.card.fRating < 2.25f ? R.drawable.ic_star_border : this.card.fRating < 2.75f ? R.drawable.ic_start_half : R.drawable.ic_star);
            ivRating4.setImageResource(this.card.fRating < 3.25f ? R.drawable.ic_star_border : this.card.fRating < 3.75f ? R.drawable.ic_start_half : R.drawable.ic_star);
            ivRating5.setImageResource(this.card.fRating < 4.25f ? R.drawable.ic_star_border : this.card.fRating < 4.75f ? R.drawable.ic_start_half : R.drawable.ic_star);

            // The listener is read at tap time, so setListener must have run before the first tap,
            // though it may come after binding.
            tvFeedback.setOnClickListener(v -> listener.onLeaveFeedback(this.card));
            // replaceAll treats replace as a regex and the card value as a replacement string, in
            // which $ and backslash are special. With a template such as "replace reviews" and the
            // value 12, the text becomes "12 reviews".
            tvFeedbacks.setText(feedbacks.replaceAll("replace", this.card.feedbacks));
            tvOldPrice.setText(this.card.price);
            // The action text is parsed as HTML, so markup in it is rendered and not shown as
            // text.
            tvAction.setText(StringUtils.fromHtml(this.card.action));
            tvAction.setOnClickListener(v -> listener.onClickAction(this.card));

            // Stops the timer from the previous card this holder showed, so a recycled row never
            // runs two timers that overwrite its fields.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Runs once per bind, before the new timer's first tick.
            this.card.cardTimer.timerStartRead();

            // Long.MAX_VALUE makes the timer tick each second practically forever, so onFinish
            // never runs and the row stops updating only when rebound or off screen.
            timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The countdown state lives on the Card, so it carries over when the row is
                    // rebound. Each tick advances it first, then shows it zero-padded: 5 minutes
                    // shows as 05.
                    ViewHolder.this.card.cardTimer.onCountDown();
                    tvTimerHours.setText(String.format("%02d", ViewHolder.this.card.cardTimer.hours));
                    tvTimerMinutes.setText(String.format("%02d", ViewHolder.this.card.cardTimer.minutes));
                    tvTimerSeconds.setText(String.format("%02d", ViewHolder.this.card.cardTimer.seconds));
                }

                @Override
                public void onFinish() {

                }
            };

            // The first tick comes through the message queue, so the lines below fill the fields
            // at once with the current values.
            timer.start();

            tvTimerHours.setText(String.format("%02d", this.card.cardTimer.hours));
            tvTimerMinutes.setText(String.format("%02d", this.card.cardTimer.minutes));
            tvTimerSeconds.setText(String.format("%02d", this.card.cardTimer.seconds));
        }
    }

    /**
     * Receives both kinds of row taps and is shared by all rows.
     */
    private Listener listener;
    private String feedbacks;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the card of the row that was tapped.
     */
    public interface Listener {
        void onClickAction(Card card);

        void onLeaveFeedback(Card card);
    }
}
