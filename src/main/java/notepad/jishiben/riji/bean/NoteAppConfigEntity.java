/*
 * Plain mutable holder for two string values, adid and fromChannel, each read and written only
 * through its getter and setter; both stay null until set.
 */
package notepad.jishiben.riji.bean;

public class NoteAppConfigEntity {

    private String adid;
    private String fromChannel;

    public String getAdid() {
        return adid;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }
}
