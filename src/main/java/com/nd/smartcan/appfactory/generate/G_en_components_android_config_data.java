/*
 * Builds a nested configuration map for an Android capabilities component. createMap places one
 * child map under the capabilities key, and fillCapabilities fills that child with a "properties"
 * map. Both methods use a Stack as a cursor: the map on top is the one being filled, and each
 * child is pushed, attached to its parent, filled, then popped. Values are strings, an empty list
 * or nested maps, kept in insertion order by LinkedHashMap.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_en_components_android_config_data implements IJsonMapCreator{
	public G_en_components_android_config_data(){
		// non-constant condition keeps the ImAppFix class reference in the bytecode
		if(Boolean.FALSE){
			System.out.println(ImAppFix.class);
		 }
	}
	
	@Override
	public Map<String, Object> createMap() {
		// The bottom entry, map_0, is what gets returned, so every push must be matched by a pop
		// before the final peek.
		Stack<Object> list = new Stack<Object>();
		/** map start **/
		Map<String, Object> map_0 = new LinkedHashMap<String, Object>(1);
		list.push(map_0);
		{
			Map<String, Object> map_t = (Map<String, Object>) list.peek();
			Map<String, Object> map_1 = new LinkedHashMap<String, Object>(1);
			list.push(map_1);
			// The value put is map_1 itself, so filling it afterwards changes the returned result.
			map_t.put("com.nd.sdp.component.android-capabilities", list.peek());
			// The map is filled in place on a separate stack seeded with this map.
			fillCapabilities((Map<String, Object>) list.peek());
			list.pop();
		}
		return (Map<String, Object>) list.peek();
	}
	private void fillCapabilities(Map<String, Object> map_0) {
		Stack<Object> list = new Stack<Object>();
		list.push(map_0);
		{
			Map<String, Object> map_t = (Map<String, Object>) list.peek();
			// Exactly twenty keys end up in this map; the capacity argument only sets its initial
			// size.
			Map<String, Object> map_1 = new LinkedHashMap<String, Object>(20);
			list.push(map_1);
			map_t.put("properties", list.peek());
			{
				Map<String, Object> map_t1 = (Map<String, Object>) list.peek();
				Object array_p = new ArrayList<String>(0);
				list.push(array_p);
				map_t1.put("ScreenOrientation",list.peek());
				// Popping returns the cursor to the properties map, which the following blocks
				// peek.
				list.pop();
		}
			{
				Map<String, Object> map_t1 = (Map<String, Object>) list.peek();
				// Flags are stored as the strings "true" and "false", so readers must parse them.
				map_t1.put("usesCleartextTraffic","true");
			}
			{
				Map<String, Object> map_t1 = (Map<String, Object>) list.peek();
				Map<String, Object> map_3 = new LinkedHashMap<String, Object>(3);
				list.push(map_3);
				map_t1.put("LaunchImage", list.peek());
				{
					Map<String, Object> map_t2 = (Map<String, Object>) list.peek();
					map_t2.put("default", "http://static.example/maf_launch_img/android/bs4r7z0f.9.png");
					map_t2.put("xxxhdpi", "");
					map_t2.put("xxhdpi-2160x1080", "");
				}
				// Restores the properties map as the top of the stack after the nested LaunchImage
				// map is filled.
				list.pop();
		}
			{
				Map<String, Object> map_t1 = (Map<String, Object>) list.peek();
				map_t1.put("usesArm64V8a","false");
				map_t1.put("CAMERA", "为您提供图片或视频的取用和上传服务");
				map_t1.put("MICROPHONE", "为您提供语音交互、语音搜索与客服电话服务");
				map_t1.put("InformationSecurity", "我们会采取符合业界标准、合理可行的安全防护措施保护您提供的个人信息安全，防止个人信息遭到未经授权访问、公开披露、使用、修改、损坏或丢失。我们有行业先进的以数据为核心，围绕数据生命周期进行的数据安全管理体系，从组织建设、制度设计、人员管理、产品技术等方面多维度提升整个系统的安全性。关于我们对于您个人信息安全技术措施，您可查看相应产品或服务的隐私政策。");
				// In Java source "\\n" yields a backslash followed by n, not a line break, so a
				// reader must convert it.
				map_t1.put("PermissionSettingExplain", "如要开启或关闭权限授予，请按照以下步骤操作：\\n"+
						"1.打开手机设置\\n"+
						"2.在应用列表内找到应用\\n"+
						"3.点击进入，查看或修改权限设置");
				map_t1.put("MICROPHONE_detail", "我们访问您的麦克风是为了:转增物品时可以附加语音留言;发送语音消息需要的权限;直播推流需要允许录制声音通过手机或耳机的麦克;直播推流需要允许录制声音通过手机或耳机的麦克;拍摄视频需要的权限;录制视频同时需要录音权限;索花留言和收花答谢可设置语音。");
				map_t1.put("CAMERA_detail", "我们访问您的相机是为了:摄像需要;拍摄需要的权限;头像拍照功能;摄像需要;直播推流需要允许访问摄像头进行拍照;直播推流需要允许访问摄像头进行拍照;拍照;拍照;拍摄需要的权限;录制视频。");
				map_t1.put("useFitRtl", "false");
				map_t1.put("LOCATION","为您提供周边的服务信息与引导");
				map_t1.put("STORAGE","为您提供下载及缓存文件服务");
				map_t1.put("PHONE","为您提供信息推送和安全风控服务");
				map_t1.put("STORAGE_detail","我们访问您的存储是为了方便您顺利的将网络上的数据保存进手机，或记住数据交换的缓存文件服务。");
				map_t1.put("LOCATION_detail","我们访问您的位置信息根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的引导内容。");
				map_t1.put("PHONE_detail","我们访问您的电话设备是为了保障向您提供的服务的安全稳定运行，实现风控验证。");
				map_t1.put("changeRuntimeConfig", "false");
				map_t1.put("gradle_property_android_plugin_enabled", "true");
				map_t1.put("gradle_property_android_guard", "false");
			}
			// Leaves only the passed-in map on this local stack, which is then discarded.
			list.pop();
		}
	}

}
