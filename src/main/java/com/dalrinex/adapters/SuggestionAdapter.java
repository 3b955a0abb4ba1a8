/*
 * Supplies chat suggestion rows to a list view, one text row per Suggestion in the list given to
 * the constructor. getView inflates a row only when no recycled view is offered. It keeps the text
 * view in a holder set as the view's tag, so recycled rows skip the lookup.
 */
package com.dalrinex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrinex.R;
import com.dalrinex.models.Suggestion;
import com.dalrinex.widgets.NikiCustomTextView;

import java.util.List;

public class SuggestionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Suggestion> suggestions;
    private Context context;

    public SuggestionAdapter(Context context, List<Suggestion> suggestions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null; its reference is kept, so its
        // current size is read here each time.
        return suggestions.size();
    }

    public Suggestion getSuggestion(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;

        if (convertView == null) {
            holder = new SuggestionViewHolder();
            convertView = this.inflater.inflate(R.layout.niki_item_chat_suggestion,
                    parent, false);

            holder.text = (NikiCustomTextView) convertView
                    .findViewById(R.id.suggestionText);
            convertView.setTag(holder);

        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        Suggestion suggestion = this.suggestions
                .get(position);

        // A null entry leaves a recycled row showing the previous suggestion's text.
        if (suggestion != null) {
            holder.text.setText(suggestion.getSuggestion());
        }


        return convertView;
    }

    private static class SuggestionViewHolder {
        protected NikiCustomTextView text;
    }
}
