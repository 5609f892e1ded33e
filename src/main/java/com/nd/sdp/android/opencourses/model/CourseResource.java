/*
 * Jackson-bound model of one course resource: each private field is mapped to a snake_case JSON
 * key through @JsonProperty. The nested static classes model the nested objects commodity, extra,
 * life_cycle and tags. There are no setters, so values come only from deserialization. A key
 * absent from the JSON leaves object fields null, numbers 0 and booleans false.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CourseResource {

    /**
     * With no setters, Jackson fills this and the other annotated private fields directly by
     * reflection.
     */
    @JsonProperty("unit_id")
    private String unitId;

    public String getUnitId() {
        return unitId;
    }

    @JsonProperty("cover")
    private String cover;
    @JsonProperty("description")
    private String description;
    @JsonProperty("project_id")
    private long projectId;
    /**
     * The annotation ties the boolean field isTop to "is_top", and isTop() returns it.
     */
    @JsonProperty("is_top")
    private boolean isTop;
    /**
     * start_time, end_time and create_time are kept as raw strings with no parsing, so their
     * format is whatever the JSON holds.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("type")
    private String type;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * Null when "commodity" is absent, so chains such as getCommodity().getPrice() need a null
     * check.
     */
    @JsonProperty("commodity")
    private Commodity commodity;
    @JsonProperty("enabled")
    private boolean enabled;
    @JsonProperty("extra")
    private Extra extra;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("title")
    private String title;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("user_count")
    private long userCount;
    @JsonProperty("life_cycle")
    private LifeCycle lifeCycle;
    @JsonProperty("tags")
    private List<TagsItem> tags;
    @JsonProperty("external_id")
    private String externalId;

    /**
     * time_status and online_status are numeric codes passed through unchanged; this class gives
     * their values no meaning.
     */
    @JsonProperty("time_status")
    private long timeStatus;

    @JsonProperty("online_status")
    private int onlineStatus;

    public CourseResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LifeCycle getLifeCycle() {
        return lifeCycle;
    }

    public Commodity getCommodity() {
        return commodity;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * object. It is null when "tags" is absent.
     */
    public List<TagsItem> getTags() {
        return tags;
    }

    public String getCover() {
        return cover;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getUserCount() {
        return userCount;
    }

    public long getProjectId() {
        return projectId;
    }

    public Extra getExtra() {
        return extra;
    }

    public long getCreateUser() {
        return createUser;
    }

    public long getTimeStatus() {
        return timeStatus;
    }

    /**
     * Declares no properties, so nothing from the "extra" object is bound to fields here.
     */
    public static class Extra {
        public Extra() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class TagsItem {
        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;

        public TagsItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Binds audit_status and source, but this class has no accessors for them.
     */
    public static class LifeCycle {
        @JsonProperty("audit_status")
        private int auditStatus;
        @JsonProperty("source")
        private String source;

        public LifeCycle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class Commodity {
        public static class Income {
            public Income() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        /**
         * Holds prices per payment channel as strings, keyed by upper-case channel names. A
         * channel missing from the JSON yields null for that getter rather than a zero price.
         */
        public static class Price {
            @JsonProperty("CHANNEL_EMONEY")
            private String channelEmoney;
            @JsonProperty("CHANNEL_GOLD")//金币
            private String channelGold;
            @JsonProperty("CHANNEL_CASH")
            private String channelCash;

            public Price() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public String getChannelCash() {
                return channelCash;
            }

            public String getChannelEmoney() {
                return channelEmoney;
            }

            public String getChannelGold() {
                return channelGold;
            }
        }

        @JsonProperty("income")
        private Income income;
        @JsonProperty("price")
        private Price price;
        /**
         * The annotation binds is_free to isFree, which isFree() returns. It stays false when the
         * key is absent.
         */
        @JsonProperty("is_free")
        private boolean isFree;

        public Commodity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Income getIncome() {
            return income;
        }

        public Price getPrice() {
            return price;
        }

        public boolean isFree() {
            return isFree;
        }
    }
}
