package app.reminder.config;

/**
 * Settings for one notification channel; level takes a NotificationManager importance constant.
 */
public class NotificationInfo {
    //Importance of the channel
    public int level;
    //Title of the channel
    public String title;
    //Description of the channel
    public String description;
    //Key that identifies the channel
    public String channelId;

    public NotificationInfo(int level, String title, String description, String channelId) {
        this.level = level;
        this.title = title;
        this.description = description;
        this.channelId = channelId;
    }
}
