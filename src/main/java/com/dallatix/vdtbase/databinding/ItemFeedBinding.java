/*
 * Abstract base binding for item_feed that exposes five views with ids as public final fields and
 * holds the bound FeedViewModel behind setItem. The subclass resolves those views and passes them
 * into the protected constructor. The static inflate and bind overloads fetch DataBindingUtil's
 * default component when none is given and go through ViewDataBinding with R.layout.item_feed.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.FeedViewModel;

/**
 * Base binding for item_feed: one RSS article card with its image, date, title and text.
 */
public abstract class ItemFeedBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from an argument the subclass supplies, so callers can
     * reach the view directly without going through the model.
     */
    @NonNull
    public final TextView feedDetailText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CardView imageContainer;
    @NonNull
    public final TextView pubDate;
    @NonNull
    public final TextView title;
    @Bindable
    protected FeedViewModel mItem;

    /**
     * Each view argument is stored exactly as given, so the subclass must pass them in this order.
     */
    protected ItemFeedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView feedDetailText
        , ImageView image
        , CardView imageContainer
        , TextView pubDate
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedDetailText = feedDetailText;
        this.image = image;
        this.imageContainer = imageContainer;
        this.pubDate = pubDate;
        this.title = title;
    }

    public abstract void setItem(@Nullable FeedViewModel item);

    @Nullable
    public FeedViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_feed under the given parent, attaching only when attachToRoot is true.
        return ViewDataBinding.<ItemFeedBinding>inflateInternal(inflater, R.layout.item_feed, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach; the caller adds the returned root.
        return ViewDataBinding.<ItemFeedBinding>inflateInternal(inflater, R.layout.item_feed, null, false, component);
    }

    @NonNull
    public static ItemFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFeedBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from item_feed instead of inflating a new one.
        return (ItemFeedBinding)bind(component, view, R.layout.item_feed);
    }
}
