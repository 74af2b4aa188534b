/*
 * Tree node for parsed XML: each node has a name, a read-only attribute map, a public text field
 * and a public child list that stays mutable, so the code that builds the tree adds children and
 * sets text directly. Name lookups ignore case. getChildByName and getChildrenByName look only at
 * direct children, while findDescendantByName walks the whole subtree. EMPTY is a shared node with
 * a blank name, no attributes and an unmodifiable empty child list, so adding a child to it
 * throws.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class XmlNode {
    public static final XmlNode EMPTY = new XmlNode();
    public final List<XmlNode> children;
    private final Map<String, String> attributes;
    private final String elementName;
    private final XmlNode parent;
    public String text;

    private XmlNode() {
        this.parent = null;
        this.elementName = "";
        this.attributes = Collections.emptyMap();
        this.text = "";
        this.children = Collections.emptyList();
    }

    public XmlNode(String str, Map<String, String> map, XmlNode xmlNode) {
        this.parent = xmlNode;
        this.elementName = str;
        // The map is wrapped, not copied, so later changes the caller makes to it still show
        // through.
        this.attributes = Collections.unmodifiableMap(map);
        // Text is left null here, unlike EMPTY, which uses an empty string.
        this.children = new ArrayList();
    }

    // Breadth-first search that starts with this node itself.
    public XmlNode findDescendantByName(String str) {
        if (str == null) {
            throw new IllegalArgumentException("No name specified.");
        } else if (this.children.size() <= 0) {
            // A leaf only needs its own name compared, so no queue is built.
            return str.equalsIgnoreCase(this.elementName) ? this : null;
        } else {
            List arrayList = new ArrayList();
            arrayList.add(this);
            while (!arrayList.isEmpty()) {
                XmlNode xmlNode = (XmlNode) arrayList.get(0);
                // Taking from the front and appending children at the back gives first-in
                // first-out order, so the shallowest match wins, and at equal depth the earlier
                // sibling wins.
                arrayList.remove(0);
                if (str.equalsIgnoreCase(xmlNode.getElementName())) {
                    return xmlNode;
                }
                arrayList.addAll(xmlNode.getChildren());
            }
            return null;
        }
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public XmlNode getChildByName(String str) {
        if (str == null) {
            throw new IllegalArgumentException("No name specified.");
        }
        for (XmlNode xmlNode : this.children) {
            if (str.equalsIgnoreCase(xmlNode.getElementName())) {
                return xmlNode;
            }
        }
        return null;
    }

    public List<XmlNode> getChildren() {
        // The caller gets a read-only view that still reflects children added later.
        return Collections.unmodifiableList(this.children);
    }

    public List<XmlNode> getChildrenByName(String str) {
        if (str == null) {
            throw new IllegalArgumentException("No name specified.");
        }
        // A new list is built on each call and comes back empty, not null, when nothing matches.
        List<XmlNode> arrayList = new ArrayList(this.children.size());
        for (XmlNode xmlNode : this.children) {
            if (str.equalsIgnoreCase(xmlNode.getElementName())) {
                arrayList.add(xmlNode);
            }
        }
        return arrayList;
    }

    public String getElementName() {
        return this.elementName;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        return "XmlNode{elementName='" + this.elementName + '\'' + ", text='" + this.text + '\'' + ", attributes=" + this.attributes + '}';
    }
}
