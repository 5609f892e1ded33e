/*
 * Builds a nested map of Android component settings. createMap makes a root map with one key whose
 * value is a child map, then fillCapabilities fills that child in place with a "properties" map.
 * The properties map holds string flags, launch image paths and permission explanation texts. Both
 * methods track the map being filled with a local Stack whose pushes and pops balance. All flags
 * are stored as "true" or "false" text rather than booleans.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_zhCN_components_android_config_data implements IJsonMapCreator{

    public G_zhCN_components_android_config_data() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 接口实现
     * @return 组件配置数据Map
     */
    @Override
    public Map<String, Object> createMap() {
        // After the child map is popped, peek returns the root map again, and that root is the
        // result.
        Stack localStack = new Stack();
        LinkedHashMap rootLinkedHashMap = new LinkedHashMap(1);
        //create root
        localStack.push(rootLinkedHashMap);
        localStack.push(new LinkedHashMap(1));
        // The value is the child map still on top of the stack, so fillCapabilities writes into
        // the same object the root holds.
        rootLinkedHashMap.put("com.nd.sdp.component.android-capabilities", localStack.peek());
        fillCapabilities((Map)localStack.peek());
        localStack.pop();

        return (Map)localStack.peek();
    }

    /**
     * 填充数据
     * @param dstMap 组件数据Map
     */
    private void fillCapabilities(Map dstMap) {
        Stack localStack = new Stack();
        Map dstLinkedHashMap = dstMap;
        localStack.push(dstMap);
        localStack.push(new LinkedHashMap(20));
        // Entries go into a nested "properties" map, not into dstMap itself; 20 is only an initial
        // capacity, and the map grows past it.
        dstLinkedHashMap.put("properties", localStack.peek());

        ArrayList arr;
        LinkedHashMap capabilities = (LinkedHashMap)localStack.peek();
        localStack.push(new ArrayList(0));
        // An empty list is stored, so no screen orientation is listed.
        capabilities.put("ScreenOrientation", localStack.peek());
        arr = (ArrayList) localStack.peek();
        localStack.pop();
        capabilities.put("usesCleartextTraffic", "true");
        localStack.push(new LinkedHashMap(3));
        capabilities.put("LaunchImage", localStack.peek());
        // Launch images are keyed by density, or by density plus resolution; only "default" has a
        // value, and the others are empty strings.
        LinkedHashMap launch = (LinkedHashMap) localStack.peek();
        launch.put("default", "http://cdn.example/v0.1/static/sdp_nd/chinesepropertyedu/maf_launch_img/android/bs4r7z0f.9.png");
        launch.put("xxxhdpi", "");
        launch.put("xxhdpi-2160x1080", "");
        localStack.pop();
        capabilities.put("usesArm64V8a","false");
        // 组件权限
        capabilities.put("CAMERA", "为您提供图片或视频的取用和上传服务");
        capabilities.put("MICROPHONE", "为您提供语音交互、语音搜索与客服电话服务");
        capabilities.put("InformationSecurity", "我们会采取符合业界标准、合理可行的安全防护措施保护您提供的个人信息安全，防止个人信息遭到未经授权访问、公开披露、使用、修改、损坏或丢失。我们有行业先进的以数据为核心，围绕数据生命周期进行的数据安全管理体系，从组织建设、制度设计、人员管理、产品技术等方面多维度提升整个系统的安全性。关于我们对于您个人信息安全技术措施，您可查看相应产品或服务的隐私政策。");
        // The doubled backslash stores a literal backslash-n in the text, not a newline.
        capabilities.put("PermissionSettingExplain", "如要开启或关闭权限授予，请按照以下步骤操作：\\n1.打开手机设置\\n2.在应用列表内找到应用\\n3.点击进入，查看或修改权限设置");
        // 页面权限弹窗展示信息
        capabilities.put("MICROPHONE_detail", "我们访问您的麦克风是为了:转增物品时可以附加语音留言;发送语音消息需要的权限;直播推流需要允许录制声音通过手机或耳机的麦克;直播推流需要允许录制声音通过手机或耳机的麦克;拍摄视频需要的权限;录制视频同时需要录音权限;索花留言和收花答谢可设置语音。");
        capabilities.put("CAMERA_detail", "我们访问您的相机是为了:摄像需要;拍摄需要的权限;头像拍照功能;摄像需要;直播推流需要允许访问摄像头进行拍照;直播推流需要允许访问摄像头进行拍照;拍照;拍照;拍摄需要的权限;录制视频。");
        capabilities.put("useFitRtl", "false");
        capabilities.put("LOCATION", "为您提供周边的服务信息与引导");
        capabilities.put("STORAGE", "为您提供下载及缓存文件服务");
        capabilities.put("PHONE", "为您提供信息推送和安全风控服务");
        capabilities.put("STORAGE_detail", "我们访问您的存储是为了方便您顺利的将网络上的数据保存进手机，或记住数据交换的缓存文件服务。");
        capabilities.put("LOCATION_detail", "我们访问您的位置信息根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的引导内容。");
        capabilities.put("PHONE_detail", "我们访问您的电话设备是为了保障向您提供的服务的安全稳定运行，实现风控验证。");
        //设置运行配置文件
        capabilities.put("changeRuntimeConfig", "false");
        capabilities.put("gradle_property_android_plugin_enabled", "true");
        //混淆
        capabilities.put("gradle_property_android_guard", "false");
        // Popping the properties map leaves dstMap on top; nothing is returned because dstMap was
        // filled in place.
        localStack.pop();
        Map andReturn = (Map)localStack.peek();
    }

}
