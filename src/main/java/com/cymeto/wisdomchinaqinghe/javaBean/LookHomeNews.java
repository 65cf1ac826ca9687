package com.cymeto.wisdomchinaqinghe.javaBean;

/**
 * A street news item in a list, with its category as an embedded object; crt is epoch milliseconds.
 */
public class LookHomeNews {
    private String id;
    private NewsType type;
    private String title;
    private String guideImg;
    private long crt;

    public String getId() {
        return id;
    }

    public NewsType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public long getCrt() {
        return crt;
    }

    /**
     * The category embedded in a news item.
     */
    public static class NewsType {
        private String name;

        public String getName() {
            return name;
        }
    }
}
