/*
 * Holds one shared registry mapping collection classes to creators of an empty instance, filled
 * once in the private constructor; interfaces and abstract types map to a common concrete class,
 * for example List to ArrayList, SortedSet to TreeSet and Queue to LinkedList.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater;

import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Title Collection类型创建工厂
 * @Describe 为每种集合类型登记创建空集合的方法，接口和抽象类用常见的实现
 */
public class CollectionCreatorFactory extends BaseFactory<Class, IContainerCreator<Collection>> {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same filled
     * registry.
     */
    private static CollectionCreatorFactory mInstance = new CollectionCreatorFactory();

    private CollectionCreatorFactory() {
        // Each creator is a constructor reference, so every create call yields a new empty
        // collection; classes not registered here have no entry.
        register(Collection.class, ArrayList::new);
        register(List.class, ArrayList::new);
        register(AbstractList.class, ArrayList::new);
        register(ArrayList.class, ArrayList::new);
        register(LinkedList.class, LinkedList::new);
        register(Vector.class, Vector::new);
        register(CopyOnWriteArrayList.class, CopyOnWriteArrayList::new);
        register(Set.class, HashSet::new);
        register(HashSet.class, HashSet::new);
        register(LinkedHashSet.class, LinkedHashSet::new);
        register(SortedSet.class, TreeSet::new);
        register(TreeSet.class, TreeSet::new);
        register(Queue.class, LinkedList::new);
        register(Deque.class, ArrayDeque::new);
        register(ArrayDeque.class, ArrayDeque::new);
    }

    public static CollectionCreatorFactory getInstance() {
        return mInstance;
    }
}
