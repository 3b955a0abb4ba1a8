/*
 * Immutable data for one recommendation card, handed in a list to the card pager adapter. The
 * constructor stores each list reference as given, with no copy and no null check, so a later
 * change to a list shows through the getters. The tests pass a null decisive info list for cards
 * without a tariff, and a null, empty or filled second slot line.
 */
package com.dalrinex.models;

import java.util.List;

/**
 * A recommendation card. Header, title and tariff are HTML; the time slot lines may be null.
 */
public class Recommendation {

    private final String messageId;
    private final String header;
    private final String title;
    private final String tariff;
    /**
     * Entries may hold HTML; the tests expect the bold tag on a slot to be stripped when shown.
     */
    private final List<String> timeSlotsLine1;
    /**
     * The tests expect null to make this line INVISIBLE, so it keeps its space, while an empty
     * list leaves it VISIBLE.
     */
    private final List<String> timeSlotsLine2;
    /**
     * Null when the card has no info lines; the tests then expect the info layout to be GONE.
     */
    private final List<DecisiveInfo> decisiveInfoList;
    /**
     * The tests use one to three buttons; any unused button view is expected to be GONE.
     */
    private final List<RecommendationButton> buttonList;

    public Recommendation(final String messageId, final String header, final String title, final String tariff,
                          final List<String> timeSlotsLine1, final List<String> timeSlotsLine2,
                          final List<DecisiveInfo> decisiveInfoList, final List<RecommendationButton> buttonList) {
        this.messageId = messageId;
        this.header = header;
        this.title = title;
        this.tariff = tariff;
        this.timeSlotsLine1 = timeSlotsLine1;
        this.timeSlotsLine2 = timeSlotsLine2;
        this.decisiveInfoList = decisiveInfoList;
        this.buttonList = buttonList;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public String getTariff() {
        return tariff;
    }

    public List<String> getTimeSlotsLine1() {
        return timeSlotsLine1;
    }

    public List<String> getTimeSlotsLine2() {
        return timeSlotsLine2;
    }

    public List<DecisiveInfo> getDecisiveInfoList() {
        return decisiveInfoList;
    }

    public List<RecommendationButton> getButtonList() {
        return buttonList;
    }
}
