/*
 * Holds one file's metadata as a plain mutable object: each field has a getter and setter, and the
 * constructor sets them all at once. Times stay as the strings given, with no parsing, and no
 * argument is checked, so nulls pass through.
 */
package com.wellatec.jdservices.model;

public class FileInfo {
    /**
     * These are possible values of the status field. The class itself never compares status
     * against them, so any string is accepted.
     */
    public static final String STATUS_READY = "READY";
    public static final String STATUS_IN_PROGRESS = "IN_PROGRESS";
    
    private String id;
    private String name;
    private String type;
    private String createdTime;
    private String modifiedTime;
    private String source;
    /**
     * This is a String, not a boolean like shared, so its text is kept exactly as given.
     */
    private String visibleViaShare;
    private String status;
    /**
     * An int, so sizes above 2,147,483,647 cannot be stored.
     */
    private int nativeSize;
    private boolean transferPending;
    private boolean shared;
    private boolean newFile;
    private boolean archived;
    
    /**
     * Assigns through the public setters in parameter order, so a subclass that overrides a setter
     * runs its override during construction, before its own fields are set.
     */
    public FileInfo(String id, String name, String type, String createdTime, String modifiedTime, String source, String visibleViaShare, String status, int nativeSize, boolean transferPending, boolean shared, boolean newFile, boolean archived){
        setId(id);
        setName(name);
        setType(type);
        setCreatedTime(createdTime);
        setModifiedTime(modifiedTime);
        setSource(source);
        setVisibleViaShare(visibleViaShare);
        setStatus(status);
        setNativeSize(nativeSize);
        setTransferPending(transferPending);
        setShared(shared);
        setNewFile(newFile);
        setArchived(archived);
    }
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getCreatedTime() {
        return createdTime;
    }
    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
    public String getModifiedTime() {
        return modifiedTime;
    }
    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public String getVisibleViaShare() {
        return visibleViaShare;
    }
    public void setVisibleViaShare(String visibleViaShare) {
        this.visibleViaShare = visibleViaShare;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public int getNativeSize() {
        return nativeSize;
    }
    public void setNativeSize(int nativeSize) {
        this.nativeSize = nativeSize;
    }
    public boolean isTransferPending() {
        return transferPending;
    }
    public void setTransferPending(boolean transferPending) {
        this.transferPending = transferPending;
    }
    public boolean isShared() {
        return shared;
    }
    public void setShared(boolean shared) {
        this.shared = shared;
    }
    public boolean isNewFile() {
        return newFile;
    }
    public void setNewFile(boolean newFile) {
        this.newFile = newFile;
    }
    public boolean isArchived() {
        return archived;
    }
    public void setArchived(boolean archived) {
        this.archived = archived;
    }
    
}
