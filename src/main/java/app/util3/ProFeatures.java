/*
 * Singleton gate for premium features named by the string constants. isAllowed returns true and
 * isBlocked returns false whatever the name, and isLocked follows isBlocked. canUseBrush checks
 * the VIP flag before asking the instance.
 */
package app.util3;

import java.util.ArrayList;

import com.pridelor.libbase.libvipinfo.VipInfoManager;

// 模块化权限控制类（单例）
public class ProFeatures
{

	// 模块名常量定义
	public static final String LOCK_FEATURE = "lock";
	// 插入照片模块名
	public static final String INSERT_PHOTO_FEATURE = "insert_photo";
	// 画笔模块名
	public static final String BRUSH_FEATURE = "brush";
	public static final String DOODLE_BACKGROUND_FEATURE = "doodle_background"; //手帐背景
	public static final String NOTE_BACKGROUND_FEATURE = "note_background"; //笔记背景
	public static final String EMOJI_FEATURE = "emoji"; //表情
	public static final String FONT_COLOR_FEATURE = "font_color"; //字体颜色

	private ArrayList<String> features;

	public ProFeatures()
	{
		features = new ArrayList<String>();
	}

	// 单例实现的静态内部类
	public static class SingletonHolder
	{
		/**
		 * The JVM initialises the holder once, on first use, so concurrent first calls share one
		 * instance created only when needed.
		 */
		private static final ProFeatures INSTANCE = new ProFeatures();

		private SingletonHolder()
		{
		}

		public static ProFeatures getInstance()
		{
			return INSTANCE;
		}
	}

	// 获取单例实例
	public static ProFeatures getInstance()
	{
		return SingletonHolder.getInstance();
	}

	// 检查功能是否被允许使用（始终允许）
	public boolean isAllowed(String featureName)
	{
		return true;
	}

	public static boolean canUseBrush(){

		if (VipInfoManager.getInstance().getVipInfo().isVip) {

			return true;
		}
		return ProFeatures.getInstance().isBlocked(ProFeatures.BRUSH_FEATURE);
	}

	// 检查功能是否被禁用（始终未禁用）
	public boolean isBlocked(String featureName)
	{
		return false;
	}

	// The name DetailFragment checks a feature's lock under
	public boolean isLocked(String featureName)
	{
		// Delegates to isBlocked, so a change there applies here too.
		return isBlocked(featureName);
	}

}
