/*
 * Holds one media entry's data: a numeric id, a URI path, a name, two long values (size and
 * length), a MIME type string, two ints (order and sort) and a gradId. It does no checks, and
 * every field has a plain getter and setter pair.
 */
package app.media.model;

import java.util.Calendar;

public class MediaFile {

    private Long id;

    private String uriPath;

    private String name;

    private long size;

    private long length;

    private String mime_type;

    private int order;

    private int sort;

    /**
     * Neither constructor sets this, so it stays 0 until setGradId is called.
     */
    private long gradId;

    public MediaFile() {
        // The id defaults to the current time in milliseconds since the epoch, so two objects made
        // in the same millisecond get equal ids.
        this.id = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Takes every field except gradId, and the id may be null here because it is a boxed Long.
     */
    public MediaFile(Long id, String uriPath, String name, long size, long length, String mimeType, int order, int sort) {
        this.id = id;
        this.uriPath = uriPath;
        this.name = name;
        this.size = size;
        this.length = length;
        this.setMime_type(mimeType);
        this.order = order;
        this.sort = sort;
    }

    public long getGradId() {
        return gradId;
    }

    public void setGradId(long gradId) {
        this.gradId = gradId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUriPath() {
        return uriPath;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

}
