package utils.ListenerUtils;

public class SocialLoginListenerUtils {
}
