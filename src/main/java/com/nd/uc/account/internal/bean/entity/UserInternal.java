/*
 * Holds one user record as read from and written to JSON with Jackson. Getter and setter detection
 * is switched off, so only the fields tagged with @JsonProperty are bound, each under its
 * snake_case key, and unknown keys are skipped when reading. The birthday, tag id and update time
 * fields each go through their own serializer and deserializer pair. Instances come either from
 * Jackson through the no-arg constructor or from the uid constructor, which builds a placeholder
 * flagged as mock data. The getters hand out the stored values as they are, and toString prints
 * the object in the same JSON form.
 */
package com.nd.uc.account.internal.bean.entity;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.interfaces.Entity;
import com.nd.uc.account.internal.bean.serialize.BirthTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.BirthTimeSerialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeSerialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsSerialize;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户总体信息
 *
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInternal implements User, Entity{

    /**
     * uc用户id
     */
    @JsonProperty("user_id")
    private long mUid;

    /**
     * 企业账号id
     */
    @JsonProperty("account_id")
    private long mAccountId;

    /**
     * 用户在企业组织上的id
     */
    @JsonProperty("org_id")
    private long mOrgId;

    /**
     * 用户在企业组织上的名字
     */
    @JsonProperty("org_name")
    private String mOrgName;

    /**
     * 用户在企业组织上的code
     */
    @JsonProperty("org_code")
    private String mOrgCode;

    /**
     * avatar source
     * 1:real person avatar
     * 2:custom building avatar
     * 3:Automatic generated avatar
     */
    @JsonProperty("avatar_source")
    private int mAvatarSource;

    /**
     * avatar data
     */
    @JsonProperty("avatar_data")
    private String mAvatarData;

    /**
     * 真实姓名
     */
    @JsonProperty("real_name")
    private String mRealName;

    /**
     * 真实姓名py
     */
    @JsonProperty("real_name_py")
    private String mRealNamePy;

    /**
     * 真实姓名pinyin
     */
    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;

    /**
     * 昵称
     */
    @JsonProperty("nick_name")
    private String mNickName;

    /**
     * 昵称py
     */
    @JsonProperty("nick_name_py")
    private String mNicknamePy;

    /**
     * 昵称pinyin
     */
    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    /**
     * 用户在企业组织上的编码
     */
    @JsonProperty("org_user_code")
    private String mOrgUserCode;

    /**
     * 国家码
     */
    @JsonProperty("country_code")
    private String mCountryCode;

    /**
     * 手机状态
     */
    @JsonProperty("mobile_status")
    private int mMobileStatus;

    /**
     * 手机号码
     */
    @JsonProperty("mobile")
    private String mMobile;

    /**
     * 邮箱
     */
    @JsonProperty("email")
    private String mEmail;

    /**
     * 邮箱状态
     */
    @JsonProperty("email_status")
    private int mEmailStatus;

    /**
     * 固定电话
     */
    @JsonProperty("telephone")
    private String mTelephone;

    /**
     * 护照号
     */
    @JsonProperty("passport")
    private String mPassport;

    /**
     * 身份证编号
     */
    @JsonProperty("id_card")
    private String mIdCard;

    /**
     * 出生日期
     */
    @JsonProperty("birthday")
    @JsonDeserialize(using = BirthTimeDeserialize.class)
    @JsonSerialize(using = BirthTimeSerialize.class)
    private Date mBirthday;

    /**
     * 性别
     */
    @JsonProperty("gender")
    private int mGender;

    /**
     * 标签信息
     */
    @JsonProperty("tag_ids")
    @JsonDeserialize(using = TagIdsDeserialize.class)
    @JsonSerialize(using = TagIdsSerialize.class)
    private String mTagIds;

    /**
     * 扩展资料
     */
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo = new HashMap<>();

    /**
     * Like the other two maps, this starts empty, so its getter returns an empty map rather than
     * null when the key is missing from the JSON.
     */
    @JsonProperty("realm_ext_info")
    private Map<String, Object> mRealmExtInfo = new HashMap<>();

    /**
     * 国家标准扩展资料
     */
    @JsonProperty("ext_by_standard")
    private Map<String, Object> mExtByStandard = new HashMap<>();

    /**
     * 节点信息
     */
    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = NodeItemInternal.class)
    private List<NodeItemInternal> mNodeItems;

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("node_name")
    private String mNodeName;

    @JsonProperty("node_path")
    private String mNodePath;

    /**
     * Kept as the raw int from is_real_name_authen; nothing here maps it to a boolean, and it
     * reads 0 when the key is absent.
     */
    @JsonProperty("is_real_name_authen")
    private int mIsRealNameAuthen;
    /**
     * 服务器更新时间
     */
    @JsonProperty("update_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    @JsonSerialize(using = ServiceTimeSerialize.class)
    private long mUpdateTime;

    @JsonProperty("is_enable")
    private int mIsEnable;

    /**
     * Bound as the concrete OrgInternal so Jackson has a class to build, and handed out by
     * getOrgInfo as the Org interface; null when org_info is absent.
     */
    @JsonProperty("org_info")
    private OrgInternal mOrgInfo;

    /**
     * 创建用户的来源标识
     * 0：通过正常渠道（例如手机号）创建（默认）
     * 1：通过平台编辑器批量录入的用户信息
     * 2: 通过平台接口批量创建的用户信息
     */
    @JsonProperty("create_type")
    private int mCreateType;

    @JsonIgnoreProperties
    private boolean mIsMockData;

    /**
     * Used by Jackson. Boolean.FALSE unboxes to false, so the print never runs; the object starts
     * with every field at its default or initializer and is then filled from the JSON keys.
     */
    public UserInternal() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Builds a placeholder for a user known only by id: both names become the id in decimal, e.g.
     * uid 10086 gives a nick name and real name of "10086". The three maps are still empty because
     * field initializers run first, and every other field stays at zero or null.
     */
    public UserInternal(long uid) {
        this.mUid = uid;
        this.mNickName = String.valueOf(uid);
        this.mRealName = String.valueOf(uid);
        this.mIsMockData = true;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    @Override
    public String getOrgCode() {
        return mOrgCode;
    }

    @Override
    public long getAccountId() {
        return mAccountId;
    }

    @Override
    public int getAvatarSource() {
        return mAvatarSource;
    }

    @Override
    public String getAvatarData() {
        return mAvatarData;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getRealNamePy() {
        return mRealNamePy;
    }

    @Override
    public String getRealNamePinyin() {
        return mRealNamePinyin;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public String getNicknamePy() {
        return mNicknamePy;
    }

    @Override
    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    @Override
    public String getOrgUserCode() {
        return mOrgUserCode;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public int getMobileStatus() {
        return mMobileStatus;
    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public int getEmailStatus() {
        return mEmailStatus;
    }

    @Override
    public String getTelephone() {
        return mTelephone;
    }

    @Override
    public String getPassport() {
        return mPassport;
    }

    @Override
    public String getIdCard() {
        return mIdCard;
    }

    @Override
    public Date getBirthday() {
        return mBirthday;
    }

    @Override
    public int getGender() {
        return mGender;
    }

    public String getTagIds() {
        return mTagIds;
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller show up in this object and in
     * toString.
     */
    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @Override
    public Map<String, Object> getRealmExtInfo() {
        return mRealmExtInfo;
    }

    /**
     * Null when node_items was absent, since this list, unlike the maps, has no initializer.
     */
    @Override
    public List<NodeItemInternal> getNodeItems() {
        return mNodeItems;
    }

    /**
     * Holds whatever ServiceTimeDeserialize produced for update_time, and 0 when the key was
     * absent.
     */
    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public int getIsEnable() {
        return mIsEnable;
    }

    @Override
    public Org getOrgInfo() {
        return mOrgInfo;
    }

    @Override
    public int getCreateType() {
        return mCreateType;
    }

    @Override
    public Map<String, Object> getExtByStandard() {
        return mExtByStandard;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public String getNodePath() {
        return mNodePath;
    }

    @Override
    public int getIsRealNameAuthen() {
        return mIsRealNameAuthen;
    }

    @Override
    @NonNull
    public String toString() {
        String ret;
        try {
            // Uses the same field annotations as reading, so keys come out in snake_case and the
            // custom serializers for birthday, tag ids and update time apply.
            ret = JsonUtil.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            // Falls back to the class name and hash from Object.toString, which is never null and
            // so keeps the @NonNull promise.
            ret = super.toString();
        }
        return ret;
    }

    /**
     * 是否为模拟数据
     * @return 是否为模拟数据
     */
    @Override
    public boolean isMockData() {
        // True only for an instance built by the uid constructor.
        return mIsMockData;
    }
}
