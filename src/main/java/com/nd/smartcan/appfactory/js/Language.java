/*
 * Serves a component's language pack to JavaScript under the entry name "lang". getLanguage takes
 * the app language, finds the calling component from the context's "component_id" value, and picks
 * a pack name with getMatchLanguage. It then reads i18n/<name>.json from the component's deploy
 * folder, using assets or the file system depending on the component's location, and answers
 * through context.success or context.fail. getLanguage stores the folder in langFolderPath before
 * matching, because the existence checks that matching relies on build their paths from that
 * field.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.internal.Files;
import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Javascript调用获取语言包
 */
public class Language implements IJsModule {

	private static final String I18N = "i18n";
	private static final String CONFIG_PATH = "app_factory/app/config.json";
	/**
	 * Used in two ways: as the key looked up in the "language_default" map, and as the pack name
	 * returned when the default language's own file is missing.
	 */
	private static final String DEFAULT_TYPE = "default"; //找不到对应语言包取默认语言的key
	private static final String DEFAULT_LANG_TYPE = "zh-CN";// Local language type, 默认语言
	private static final String JSON_SUFFIX = ".json";
	/**
	 * Both fields are overwritten on each getLanguage call, so they always hold the paths from the
	 * most recent request on this instance.
	 */
	private String langFilePath = null;
	private String langFolderPath = null;

	public Language() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getEntryName() {
		return "lang";
	}

	@JsMethod(sync = false)
	public void getLanguage(NativeContext context, JSONObject para) {
		// An empty or null result falls back to DEFAULT_LANG_TYPE below, so matching always starts
		// from a non-empty type.
		String type = ConfigUtils.getEnableLanguageName(AppFactory.instance().getAppLanguageType());
		Logger.i(Language.class,"current app language type is " + type);
		if (TextUtils.isEmpty(type)) {
			Logger.w(Language.class, "Could not get language type, use default zh-cn");
			type = DEFAULT_LANG_TYPE;
		}

		// 查找对应组件的位置
		String componentId = (String)context.getValue("component_id");
		// The same lookup key (id plus 1) is used by ReactContainActivity when it builds the
		// context objects.
		LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
		if (lightComponent == null) {
			context.fail(ProtocolUtils.getErrorMessage(false, "Could not get lightComponent, componentId:" +
					componentId));
			return;
		}

		String componentFolderDeployPath = Path.getPath(context.getContext(), lightComponent);

		// 设置相应的语言包的路径
		langFolderPath = componentFolderDeployPath + File.separator + I18N;

		String i18nFolderPath = componentFolderDeployPath + File.separator + I18N;

		// 获取配置文件中对应的语言包类型
		type = getMatchLanguage(context.getContext(), type, lightComponent.getLocation());
		Logger.d(Language.class, "getMatchLanguage " + type);

		// 获取正确的路径
		langFilePath = i18nFolderPath + File.separator + type + JSON_SUFFIX;
		Logger.i(Language.class,"The lang locate is: " + langFilePath);

		// 读文件
		if (lightComponent.getLocation() == LightComponent.Location.ASSET) {
			Logger.i(Language.class,"getLanguage: Location ASSET");
			//asset中语言包文件不存在
			if (!isAssetFileExists(context.getContext(), langFilePath)) {
				context.fail(ProtocolUtils.getErrorMessage(false, "can not find the language file " +
						"in the asset folder"));
			}
			//语言包文件获取后返回
			else {
				String jsonString = JsonFileUtils.getJosnFromFile(context.getContext(), langFilePath);
				if (jsonString == null) {
					context.fail(ProtocolUtils.getErrorMessage(false, "failed to get language file content"));
				}else {
					Logger.i(Language.class,"getLanguage: final string " + jsonString);
					context.success(jsonString);
				}
			}
		} else if (lightComponent.getLocation() == LightComponent.Location.DATA) {
			Logger.i(Language.class,"getLanguage: Location DATA");
			//data中语言包文件不存在
			if (!isFileExists(langFilePath)) {
				context.fail(ProtocolUtils.getErrorMessage(false, "can not find the " +
						"language file in the data folder"));
			} else {
				//语言包文件获取后返回
				String jsonString = Tools.getFileString(langFilePath);
				if (jsonString == null) {
					context.fail(ProtocolUtils.getErrorMessage(false, "failed to get language file content"));
				}else {
					context.success(jsonString);
				}
			}
		} else if (lightComponent.getLocation() == LightComponent.Location.ONLINE){
			// 目前暂不支持 ONLINE
			Logger.i(Language.class,"getLanguage: Location ONLINE");
			Logger.i(Language.class,"getLanguage: failed");
			context.fail(ProtocolUtils.getErrorMessage(false, "error read language file"));
		}else {
			// Location NOT FOUND
			Logger.i(Language.class,"getLanguage: Location NOT FOUND");
			Logger.i(Language.class,"getLanguage: failed");
			context.fail(ProtocolUtils.getErrorMessage(false, "error read language file"));
		}
	}

	/**
	 * 设置返回语言包 . <br>
	 * 	1) 在language_list中 ，先判断有没有 语言type
	 * 	2) 所有语言type确定以后，判断对应语言包是否存在（有可能出现，组件端安装的压缩包中没有对应的语言，但是在组件列表中存在）
	 * @param type 需要搜索的语言包类型
	 * @param location 请求类型
	 * @return 搜索到的语言包的名称
     */
	public String getMatchLanguage(Context context, String type, LightComponent.Location location) {
		// 从环境变量中获取语言支持列表
		List<String> langList;
		// Resolution order: the exact type from "language_list" if its file exists; otherwise the
		// first member with an existing file in any "language_group" list that contains the type;
		// otherwise the "default" entry of the "language_default" map. Null is returned when the
		// list, the groups or the default entry is absent.
		Object obj = AppFactory.instance().getEnvironmentObject("language_list");
		if (obj instanceof List) {
			langList = (List<String>)obj;
		}else {
			langList = null;
		}
		if (langList == null) {
			Logger.w(Language.class, "failed to get languages list");
			return null;
		}
		// 找到在list中的那边设定
		if (langList.contains(type) && isLocalLangExist(context, type, location)) {
			// list 里面有
			Logger.i(Language.class,"find matched language in language_list");
			return type;
		} else {
			List<List<String>> langGroups;
			Object objGroup = AppFactory.instance().getEnvironmentObject("language_group");
			if (objGroup instanceof List) {
				//noinspection unchecked
				langGroups = (List<List<String>>) objGroup;
			}else {
				langGroups = null;
			}
			if (langGroups != null) {
				// 语言组可能有很多个，依次检查包含该语言的组
				for (List<String> curTypeGroup : langGroups) {
					if (curTypeGroup.contains(type)) {
						// 如果有语言组,检查语言组内是否有对应文件
						for (String langType : curTypeGroup) {
							if (isLocalLangExist(context, langType, location)) {
								Logger.i(Language.class,"find matched language in language_group");
								return langType;
							}
						}
					}
				}

				String defaultLanguage = null;
				// 检错Default locate lang
				obj = AppFactory.instance().getEnvironmentObject("language_default");
				if (obj instanceof Map) {
					Map<?, ?> langMap = (Map<?, ?>) obj;
					Object lang = langMap.get(DEFAULT_TYPE);
					if (lang instanceof String) {
						defaultLanguage = (String) lang;
					}
				}
				if (defaultLanguage == null) {
					Logger.w(Language.class, "failed to get default language");
					return null;
				}

				// 返回默认语言包之前判断一下,有没有默认语言包
				if (!isLocalLangExist(context, defaultLanguage, location)) {
					return DEFAULT_TYPE;
				}
				Logger.i(Language.class,"find matched language in language_default:"+defaultLanguage);
				// 如果有语言，返回找到有的语言包的类型
				return defaultLanguage;
			} else {
				Logger.w(Language.class, "failed to get languages group");
				return null;
			}
		}
	}

	/**
	 * 判断某种语言包文件是否存在
	 * @param context context
	 * @param langText Language Type String
	 * @param location 请求类型
	 * @return 如果存在返回true，否则返回false
     */
	private boolean isLocalLangExist(Context context, String langText, LightComponent.Location location) {
		// The file name is derived from langFolderPath, not from the path passed to getLanguage,
		// so the result depends on that field being set first.
		String langFileName = langText + JSON_SUFFIX;
		String filePath = langFolderPath + File.separator + langText + JSON_SUFFIX;
		if (location == LightComponent.Location.DATA) {
			return isFileExists(filePath);
		} else if (location == LightComponent.Location.ASSET) {
			return isAssetFileExists(context, filePath);
		}else {
			Logger.w(getClass(), "Should not be here!!, Location must local");
			return false;
		}
	}

	private boolean isAssetFileExists(Context context, String filePath) {
		// Opening the asset is the existence test: a successful open means true, and an
		// IOException means false. The stream is closed in finally on both paths.
		InputStream is = null;
		try {
			is = context.getAssets().open(filePath);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Checks existence only. A directory with this name also returns true.
	 */
	private boolean isFileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	private String readAssetFile (Context context, String filePath) {
		return JsonFileUtils.getJosnFromFile(context, filePath);
	}

	/**
	 * 读文件方法
	 * @param filePath 要读的文件路径
	 * @return 返回的String
	 * @throws IOException
     */
	private String readFile(String filePath) throws IOException {
		File file = new File(filePath);
		// Reads the whole file into memory and decodes it as UTF-8. Read errors propagate as
		// IOException.
		byte[] data = Files.toByteArray(file);
		return new String(data, "UTF-8");
	}
}
