/*
 * Models one node of a course's table of contents, holding its resources and child nodes, and
 * turns that tree into the PlatformCatalog tree the course view uses. The tree is cached in the
 * Catalog table, with children and resources each in one isJsonText column. setCourseId and
 * setTargetId push their value down to every existing descendant. They should run after the
 * children are set and before conversion, because each resource reads its own node's targetId.
 * Conversion starts at the three-argument overload for the root and continues through the
 * five-argument overload for every node below it.
 */
package com.nd.hy.android.elearning.data.model.course;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.ArrayList;
import java.util.List;

/**
 *  目录
 */
@Table(name = "Catalog", id = "_id")
public class Catalog extends Model {

    @JsonProperty("resources")
    @Column(isJsonText = true, collection = ArrayList.class, element = Resource.class, name = "Resources")
    private List<Resource> mResources;

    @JsonProperty("children")
    @Column(isJsonText = true, collection = ArrayList.class, element = Catalog.class, name = "childCatalog")
    private List<Catalog> mChildren;

    @JsonProperty("title")
    @Column(name = "title")
    private String mTitle;

    @JsonProperty("unit_id")
    @Column(name = "unitId")
    private Integer mUnitId;

    @JsonProperty("catalog_id")
    @Column(name = "catalogId")
    private Integer mCatalogId;


    /**
     * Neither a column nor a JSON key, so it lives only in memory. Unless setCatalogTitle is
     * called before a root conversion, the root PlatformCatalog gets a null title.
     */
    private String catalogTitle;

    //以下都是为持久化需要额外添加的数据
    @Column(name = "targetId")
    private String targetId;
    /**
     * Like targetId, this is filled by the app rather than from JSON and is stored with the node's
     * row.
     */
    @Column(name = "courseId")
    private String courseId;

    /**
     * 设置顶层目录转换时使用的标题
     */
    public void setCatalogTitle(String catalogTitle){
        this.catalogTitle  = catalogTitle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public void setResources(List<Resource> pResources) {
        mResources = pResources;
    }

    public void setChildren(List<Catalog> pChildren) {
        mChildren = pChildren;
    }

    public void setCatalogId(Integer pCatalogId) {
        mCatalogId = pCatalogId;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Resource> getResources() {
        return mResources;
    }

    public List<Catalog> getChildren() {
        return mChildren;
    }

    public Integer getCatalogId() {
        return mCatalogId;
    }

    public Integer getUnitId() {
        return mUnitId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;

        // Recurses into each child, so one call on the root labels the whole current subtree.
        // Children assigned later through setChildren keep their old value.
        if (mChildren!=null && !mChildren.isEmpty()){
            for (Catalog catalog : mChildren){
                catalog.setCourseId(courseId);
            }
        }
    }

    public void setTargetId(String targetId){
        this.targetId = targetId;

        // Same downward propagation. Each node's own copy is what its resources receive during
        // conversion, so this must run before convertPlatform.
        if (mChildren!=null && !mChildren.isEmpty()){
            for (Catalog catalog : mChildren){
                catalog.setTargetId(targetId);
            }
        }
    }

    /**
     * Entry point for a root node, placing it at level 0 and index 0.
     */
    public PlatformCatalog convertPlatform(final Integer enrollStatus){
        return convertPlatform(0, 0, enrollStatus);
    }

    /**
     * 目录的递归调用
     */
    public PlatformCatalog convertPlatform(int level, int index, String catalogId, String parentTitle, final Integer enrollStatus){

        // Runs for every non-root node. Its title is mTitle, its id is the string the parent
        // passed (already "null" if the child had no catalog id), and parentTitle is the title of
        // the node one level up.
        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(mTitle);
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(String.valueOf(catalogId));
        if (mResources!=null && !mResources.isEmpty()){
            List<PlatformResource> platformResources = new ArrayList<>();
            for (Resource resouce:mResources){
                // Resources here receive the parent's title, not this node's own title. unitId
                // becomes "null" when mUnitId is null.
                platformResources.add(resouce.convertToPlatform(catalogId,  parentTitle, String.valueOf(mUnitId), targetId, enrollStatus));
            }
            platformCatalog.setPlatformResources(platformResources);
        }

        if (mChildren != null && !mChildren.isEmpty()){
            // i restarts at 0 for each parent, so index is a position among siblings. For a parent
            // with chapters A and B, A gets index 0 and B gets index 1, both at the parent's level
            // plus one.
            int i = 0;
            List<PlatformCatalog> platformCatalogs = new ArrayList<>();
            for (Catalog catalog : mChildren){
                platformCatalogs.add(
                        catalog.convertPlatform(level+1, i++, String.valueOf(catalog.getCatalogId()), mTitle, enrollStatus));
            }

            platformCatalog.setChildren(platformCatalogs);
        }

        return platformCatalog;
    }


    /**
     * Root conversion titles the node with catalogTitle rather than mTitle. Its own resources get
     * an empty parentTitle and mCatalogId as text, which is "null" if unset.
     */
    public PlatformCatalog convertPlatform(int level, int index, final Integer enrollStatus){

        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(catalogTitle);//以catalogTitle为目录标题
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(String.valueOf(mCatalogId));

        if (mResources!=null && !mResources.isEmpty()){
            List<PlatformResource> platformResources = new ArrayList<>();
            for (Resource resouce:mResources){
                platformResources.add(resouce.convertToPlatform(mCatalogId+"",  "", String.valueOf(mUnitId), targetId, enrollStatus));
            }
            platformCatalog.setPlatformResources(platformResources);
        }

        if (mChildren != null && !mChildren.isEmpty()){
            int i = 0;
            List<PlatformCatalog> platformCatalogs = new ArrayList<>();
            for (Catalog catalog : mChildren){
                // Children receive the root's mTitle as parentTitle, even though the root itself
                // was titled with catalogTitle.
                platformCatalogs.add(
                        catalog.convertPlatform(level+1, i++, String.valueOf(catalog.getCatalogId()), mTitle, enrollStatus));
            }

            platformCatalog.setChildren(platformCatalogs);
        }

        return platformCatalog;
    }
}
