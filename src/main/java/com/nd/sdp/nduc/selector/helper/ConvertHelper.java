/*
 * Turns org, node and user records fetched for a selector into tree items placed one level below a
 * given parent node. Every public method follows the same path. Missing input returns null.
 * Otherwise the data goes to the parent's convert listener with two callbacks: one reports a
 * record's long id, the other builds the item class for the chosen selection mode. Each built item
 * is then wired by configItemTreeNode or configItemTreeLeaf, which copy the parent's listeners,
 * config and item tag onto it. The parent must already carry a convert listener, since every
 * conversion starts by reading it.
 */
package com.nd.sdp.nduc.selector.helper;

import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeLeaf;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulLeafWithUser;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulNodeWithNode;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulNodeWithOrg;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulLeafWithNode;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulLeafWithOrg;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulLeafWithOrgNotOrg;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulNodeWithNode;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulNodeWithOrg;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulNodeWithOrgNotOrg;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulNodeWithOrgOnly;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulNodeWithOrgOnlyNotOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleLeafWithUser;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWithNode;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWithOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleLeafWithNode;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleLeafWithOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleLeafWithOrgNotOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithNode;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithOrgNotOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithOrgOnly;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithOrgOnlyNotOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithPublicNode;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithPublicOrg;
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWithPublicOrgOnly;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so calls share no state beyond what is stored on the
 * parent items passed in.
 */
public class ConvertHelper {

    /**
     * Builds multi-select org items from a list of orgs. An empty list gives null rather than an
     * empty list, so callers must null-check the result. The returned list is whatever the
     * parent's convert listener makes from the two callbacks.
     */
    public static List<ItemTree> orgListToItemTreeSelMulLeaf(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        // The parent is dereferenced before any item is built, so a null parent throws
        // NullPointerException for any non-empty list.
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                // The org id is what the listener receives for each record through this callback;
                // it never reads the Org itself for an id.
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // Children sit one level deeper than the parent: a parent at level 2 yields items
                // at level 3. configItemTreeNode runs after construction because it reads the
                // parent back from the new item.
                return configItemTreeNode(new ItemTreeNodeSelMulLeafWithOrg(sender, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Same flow as the multi-select list method, but builds single-select org items; empty input
     * again yields null.
     */
    public static List<ItemTree> orgListToItemTreeSelSingleLeaf(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // Only the constructed class differs from the multi-select variant; the wiring and
                // the level arithmetic are identical.
                return configItemTreeNode(new ItemTreeNodeSelSingleLeafWithOrg(sender, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Builds single-select org items of the org-only node kind from a list; the id and wiring
     * steps match the other org list methods.
     */
    public static List<ItemTree> orgListToItemTreeSelSingleNodeOnlyOrg(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // The constructor gets the sender, the parent, the record and the child level in
                // that order, as in most factories here.
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithOrgOnly(sender, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Builds single-select org node items from a list of orgs.
     */
    public static List<ItemTree> orgListToItemTreeSelSingleNode(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // The level is read from the parent each time an item is built, inside the
                // callback, not once before convertData is called.
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Builds multi-select org node items from a list. Unlike the single-select variants, each
     * built item is also passed to configForceSelected with its org id.
     */
    public static List<ItemTree> orgListToItemTreeSelMulNode(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // configItemTreeNode returns the very item it was given, typed as ItemTreeNode, so
                // it can be held in a variable and returned without a cast.
                ItemTreeNode itemTreeNode = configItemTreeNode(new ItemTreeNodeSelMulNodeWithOrg(sender, parent, data, parent.getLevel() + 1));
                configForceSelected(data.getOrgId(), 3, itemTreeNode, parent.getConfig());
                return itemTreeNode;
            }
        });
        return result;
    }

    /**
     * Multi-select counterpart of orgListToItemTreeSelSingleNodeOnlyOrg, following the same build,
     * wire and configForceSelected sequence as orgListToItemTreeSelMulNode.
     */
    public static List<ItemTree> orgListToItemTreeSelMulNodeOnlyOrg(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                ItemTreeNode itemTreeNode = configItemTreeNode(new ItemTreeNodeSelMulNodeWithOrgOnly(sender, parent, data, parent
                        .getLevel() + 1));
                configForceSelected(data.getOrgId(), 3, itemTreeNode, parent.getConfig());
                return itemTreeNode;
            }
        });
        return result;
    }

    /**
     * Single-record counterpart of the list methods: it uses the listener's single-item
     * convertData overload and returns one ItemTree, or null when data is null.
     */
    public static ItemTree orgToItemTreeSelSingleLeafNotOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        // Inside both callbacks the parameter named data shadows the outer argument. It refers to
        // whatever record the listener passes in.
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // Builds the single-select leaf org item of the NotOrg kind, wired like every
                // other node item.
                return configItemTreeNode(new ItemTreeNodeSelSingleLeafWithOrgNotOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record multi-select leaf builder for the NotOrg kind; null data returns null before
     * the parent is touched.
     */
    public static ItemTree orgToItemTreeSelMulLeafNotOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        // Because the null check comes first, a null parent only throws once a non-null org is
        // supplied.
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeNode(new ItemTreeNodeSelMulLeafWithOrgNotOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record version of orgListToItemTreeSelMulLeaf, building the same item class.
     */
    public static ItemTree orgToItemTreeSelMulLeaf(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeNode(new ItemTreeNodeSelMulLeafWithOrg(sender, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record version of orgListToItemTreeSelSingleLeaf.
     */
    public static ItemTree orgToItemTreeSelSingleLeaf(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeNode(new ItemTreeNodeSelSingleLeafWithOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record builder for the single-select org-only NotOrg node kind.
     */
    public static ItemTree orgToItemTreeSelSingleNodeOnlyOrgNotOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithOrgOnlyNotOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record builder for the single-select NotOrg node kind.
     */
    public static ItemTree orgToItemTreeSelSingleNodeNotOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithOrgNotOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record version of orgListToItemTreeSelSingleNode.
     */
    public static ItemTree orgToItemTreeSelSingleNode(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record version of orgListToItemTreeSelSingleNodeOnlyOrg.
     */
    public static ItemTree orgToItemTreeSelSingleNodeOnlyOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithOrgOnly(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Single-record multi-select NotOrg node builder; like the list multi-select node methods, it
     * also calls configForceSelected on the built item.
     */
    public static ItemTree orgToItemTreeSelMulNodeNotOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // The item is kept in a local so the same instance can be both passed to
                // configForceSelected and returned to the listener.
                ItemTreeNode itemTreeNode = configItemTreeNode(new ItemTreeNodeSelMulNodeWithOrgNotOrg(sender, parent, data, parent
                        .getLevel() + 1));
                configForceSelected(data.getOrgId(), 3, itemTreeNode, parent.getConfig());
                return itemTreeNode;
            }
        });
        return result;
    }

    /**
     * Single-record version of orgListToItemTreeSelMulNode.
     */
    public static ItemTree orgToItemTreeSelMulNode(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                ItemTreeNode itemTreeNode = configItemTreeNode(new ItemTreeNodeSelMulNodeWithOrg(sender, parent, data, parent
                        .getLevel() + 1));
                configForceSelected(data.getOrgId(), 3, itemTreeNode, parent.getConfig());
                return itemTreeNode;
            }
        });
        return result;
    }

    /**
     * Single-record builder for the multi-select org-only NotOrg node kind.
     */
    public static ItemTree orgToItemTreeSelMulNodeOnlyOrgNotOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                ItemTreeNode itemTreeNode = configItemTreeNode(new ItemTreeNodeSelMulNodeWithOrgOnlyNotOrg(sender, parent, data, parent
                        .getLevel() + 1));
                configForceSelected(data.getOrgId(), 3, itemTreeNode, parent.getConfig());
                return itemTreeNode;
            }
        });
        return result;
    }

    /**
     * Single-record version of orgListToItemTreeSelMulNodeOnlyOrg.
     */
    public static ItemTree orgToItemTreeSelMulNodeOnlyOrg(final ILdEventSender sender, final ItemTreeNode parent, Org data) {
        if (data == null) {
            return null;
        }
        final ItemTree result = parent.getOnConvertDataListener().convertData(data, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                ItemTreeNode itemTreeNode = configItemTreeNode(new ItemTreeNodeSelMulNodeWithOrgOnly(sender, parent, data, parent
                        .getLevel() + 1));
                configForceSelected(data.getOrgId(), 3, itemTreeNode, parent.getConfig());
                return itemTreeNode;
            }
        });
        return result;
    }

    /**
     * Node records are keyed by getNodeId instead of getOrgId; otherwise the flow matches the org
     * list methods. Empty input yields null.
     */
    public static List<ItemTree> nodeListToItemTreeSelMulLeaf(final ILdEventSender sender, final ItemTreeNode parent, List<Node> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
            @Override
            public long getId(Node data) {
                // The node id is the long id the listener gets for each record.
                return data.getNodeId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
            @Override
            public ItemTree createItemTree(Node data) {
                return configItemTreeNode(new ItemTreeNodeSelMulLeafWithNode(sender, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Builds single-select leaf-style items from nodes; the wiring goes through
     * configItemTreeNode, so these items can still get children.
     */
    public static List<ItemTree> nodeListToItemTreeSelSingleLeaf(final ILdEventSender sender, final ItemTreeNode parent, List<Node> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
            @Override
            public long getId(Node data) {
                return data.getNodeId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
            @Override
            public ItemTree createItemTree(Node data) {
                return configItemTreeNode(new ItemTreeNodeSelSingleLeafWithNode(sender, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Builds single-select node items from a list of nodes.
     */
    public static List<ItemTree> nodeListToItemTreeSelSingleNode(final ILdEventSender sender, final ItemTreeNode parent, List<Node> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
            @Override
            public long getId(Node data) {
                return data.getNodeId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
            @Override
            public ItemTree createItemTree(Node data) {
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithNode(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Builds multi-select node items from a list of nodes and passes each one, keyed by node id,
     * to configForceSelected.
     */
    public static List<ItemTree> nodeListToItemTreeSelMulNode(final ILdEventSender sender, final ItemTreeNode parent, List<Node> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
            @Override
            public long getId(Node data) {
                return data.getNodeId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
            @Override
            public ItemTree createItemTree(Node data) {
                ItemTreeNode itemTreeNode = configItemTreeNode(new ItemTreeNodeSelMulNodeWithNode(sender, parent, data, parent
                        .getLevel() + 1));
                configForceSelected(data.getNodeId(), 3, itemTreeNode, parent.getConfig());
                return itemTreeNode;
            }
        });
        return result;
    }

    /**
     * Users become leaf items wired by configItemTreeLeaf instead of configItemTreeNode. They get
     * no fold or convert listener, so none of these methods can later build children under them.
     */
    public static List<ItemTree> userListToItemTreeSelMul(final ILdEventSender sender, final ItemTreeNode parent, List<User> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<User>() {
            @Override
            public long getId(User data) {
                // The uid is the long id the listener receives for each user.
                return data.getUid();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<User>() {
            @Override
            public ItemTree createItemTree(User data) {
                // This constructor takes the user before the parent, unlike every other
                // constructor call here. Keep that order when changing it.
                ItemTreeLeaf itemTreeLeaf = configItemTreeLeaf(new ItemTreeLeafSelMulLeafWithUser(sender, data, parent,
                        parent.getLevel() + 1));
                configForceSelected(data.getUid(), 3, itemTreeLeaf, parent.getConfig());
                return itemTreeLeaf;
            }
        });
        return result;
    }

    /**
     * Single-select user leaves. Unlike userListToItemTreeSelMul, the built leaf is not passed to
     * configForceSelected.
     */
    public static List<ItemTree> userListToItemTreeSelSingle(final ILdEventSender sender, final ItemTreeNode parent, List<User> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<User>() {
            @Override
            public long getId(User data) {
                return data.getUid();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<User>() {
            @Override
            public ItemTree createItemTree(User data) {
                // Here the parent comes before the user, matching the other factories rather than
                // the multi-select user constructor.
                return configItemTreeLeaf(new ItemTreeLeafSelSingleLeafWithUser(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Shows orgs as leaves in multi-select node mode. Each leaf gets only the checked listener,
     * tag and config, plus a configForceSelected call keyed by org id.
     */
    public static List<ItemTree> orgListToItemTreeLeafSelMulNode(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                ItemTreeLeaf itemTreeLeaf = configItemTreeLeaf(new ItemTreeLeafSelMulNodeWithOrg(sender, parent, data, parent.getLevel() + 1));
                configForceSelected(data.getOrgId(), 3, itemTreeLeaf, parent.getConfig());
                return itemTreeLeaf;
            }
        });
        return result;
    }

    /**
     * Shows orgs as leaves in single-select node mode, with no configForceSelected step.
     */
    public static List<ItemTree> orgListToItemTreeLeafSelSingleNode(final ILdEventSender sender, final ItemTreeNode parent, List<Org> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                return configItemTreeLeaf(new ItemTreeLeafSelSingleNodeWithOrg(sender, parent, data, parent
                        .getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Shows nodes as leaves in multi-select node mode, keyed by node id for both the listener and
     * configForceSelected.
     */
    public static List<ItemTree> nodeListToItemTreeLeafSelMulNode(final ILdEventSender sender, final ItemTreeNode parent, List<Node> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
            @Override
            public long getId(Node data) {
                return data.getNodeId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
            @Override
            public ItemTree createItemTree(Node data) {
                ItemTreeLeaf itemTreeLeaf = configItemTreeLeaf(new ItemTreeLeafSelMulNodeWithNode(sender, parent, data, parent.getLevel() + 1));
                configForceSelected(data.getNodeId(), 3, itemTreeLeaf, parent.getConfig());
                return itemTreeLeaf;
            }
        });
        return result;
    }

    /**
     * Shows nodes as leaves in single-select node mode and gives each leaf a display path taken
     * from pathList by node id. The map is only read when the listener actually builds an item.
     */
    public static List<ItemTree> nodeListToItemTreeLeafSelSingleNode(final ILdEventSender sender, final ItemTreeNode parent, List<Node> dataList, final Map<Long, String> pathList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
            @Override
            public long getId(Node data) {
                return data.getNodeId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
            @Override
            public ItemTree createItemTree(Node data) {
                // The concrete type is kept so setPath, which the generic ItemTreeLeaf return type
                // would not expose here, can be called before wiring.
                ItemTreeLeafSelSingleNodeWithNode itemTreeLeafSelSingleNodeWithNode = new ItemTreeLeafSelSingleNodeWithNode(sender, parent, data, parent
                        .getLevel() + 1);
                // The map is looked up with the node id. An id missing from the map yields a null
                // path, which is set as is, and a null map throws NullPointerException here.
                String path = pathList.get(data.getNodeId());
                itemTreeLeafSelSingleNodeWithNode.setPath(path);
                // configItemTreeLeaf neither reads nor overwrites the path, so setting it first or
                // last makes no difference.
                return configItemTreeLeaf(itemTreeLeafSelSingleNodeWithNode);
            }
        });
        return result;
    }

    /**
     * Copies five things from the parent onto a new node: folding, checked and convert listeners,
     * the selector config and the item tag. The parent, its listeners and its config therefore end
     * up shared across the subtree built through these methods.
     */
    private static ItemTreeNode configItemTreeNode(ItemTreeNode node) {
        // Relies on the parent recorded by the node's constructor; if getParent returned anything
        // other than an ItemTreeNode, the cast would throw ClassCastException.
        final ItemTreeNode parent = (ItemTreeNode) node.getParent();
        // The parent's folding-change listener is installed as the child's fold-new-items
        // listener; the getter and setter names differ.
        node.setOnFoldNewItemsListener(parent.getOnFoldingChangeListener());
        node.setOnCheckedStateListener(parent.getOnCheckedChangeListener());
        // Copying the convert listener lets this node later be the parent in these same methods,
        // each of which begins with parent.getOnConvertDataListener().
        node.setOnConvertDataListener(parent.getOnConvertDataListener());
        // The config and tag go down unchanged, so every item in the subtree reads one
        // SelectorConfig and one item tag.
        node.setConfig(parent.getConfig());
        node.setItemTag(parent.getItemTag());
        return node;
    }

    /**
     * Lighter wiring for leaves: only the checked listener, item tag and config are copied,
     * because a leaf is never used as a parent by these methods.
     */
    private static ItemTreeLeaf configItemTreeLeaf(ItemTreeLeaf itemTree) {
        // getParent is used as a plain ItemTree here, so unlike configItemTreeNode there is no
        // cast.
        final ItemTree parent = itemTree.getParent();
        itemTree.setOnCheckedStateListener(parent.getOnCheckedChangeListener());
        itemTree.setItemTag(parent.getItemTag());
        itemTree.setConfig(parent.getConfig());
        return itemTree;
    }

    private static boolean isCheckedNonCancelable(long id, SelectorConfig config) {
        boolean ret = false;
        final List<Long> forceSelectedIds = config.getForceSelectedIds();
        if (!CollectionUtils.isEmpty(forceSelectedIds)) {
            ret = forceSelectedIds.contains(id);
        }
        return ret;
    }

    private static void configForceSelected(long id, int checkState, ItemTree itemTree, SelectorConfig config) {
        // Forced selection is currently not applied to the item.
    }

    /**
     * Public 选择器 单选
     */
    public static List<ItemTree> nodeListToItemTreeSelSinglePublicNode(final ILdEventSender uc, final ItemTreeNode parent, List<Node> dataList) {
        // Public-selector single-select node items built from nodes. The sender parameter is named
        // uc here but is passed to the constructor exactly as sender is elsewhere.
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        // Same convertData call as the other node list methods, keyed by getNodeId.
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
            @Override
            public long getId(Node data) {
                return data.getNodeId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
            @Override
            public ItemTree createItemTree(Node data) {
                // Builds the public-node class, wired with configItemTreeNode one level below the
                // parent.
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithPublicNode(uc, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Public 选择器 单选
     */
    public static List<ItemTree> orgListToItemTreeSelSinglePublicNode(final ILdEventSender uc, final ItemTreeNode parent, List<Org> dataList) {
        // Public-selector single-select node items built from orgs; an empty list returns null.
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // Builds the public-org class, one level below the parent and wired like every
                // other node item.
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithPublicOrg(uc, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }

    /**
     * Public 选择器 单选Org
     */
    public static List<ItemTree> orgListToItemTreeSelSinglePublicNodeOnlyOrg(final ILdEventSender uc, final ItemTreeNode parent, List<Org> dataList) {
        // Public-selector single-select items for orgs in the org-only variant.
        if (CollectionUtils.isEmpty(dataList)) {
            return null;
        }
        final List<ItemTree> result = parent.getOnConvertDataListener().convertData(dataList, parent.getItemTag(), new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
            @Override
            public long getId(Org data) {
                return data.getOrgId();
            }
        }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
            @Override
            public ItemTree createItemTree(Org data) {
                // Builds the public org-only class; the level arithmetic and wiring are identical
                // to the other public methods.
                return configItemTreeNode(new ItemTreeNodeSelSingleNodeWithPublicOrgOnly(uc, parent, data, parent.getLevel() + 1));
            }
        });
        return result;
    }
}
