package utils.ListenerUtils;

public interface ISocialLoginListener {
}
