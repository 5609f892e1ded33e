/*
 * Wraps the platform MediaPlayer and checks each lifecycle call against an MPState before
 * delegating to super. A call that is not allowed throws IllegalStateException with a Chinese
 * description of the current state. After super returns, the new state is recorded. Asynchronous
 * transitions arrive through the prepared, completion, error and info listener setters, each of
 * which wraps the caller's listener so the state is updated before that listener runs. The MPState
 * starts as unknown, so a new instance needs reset() before setDataSource.
 */
package com.nd.hy.android.video.engine.mp;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

@SuppressWarnings("all")
public class SafeMediaPlayer extends MediaPlayer {

	/**
	 * Created on first use; always read it through getMPState.
	 */
	private MPState mMPState;

	public SafeMediaPlayer() {
		super();
	}

	@Override
	public void reset() {
        // 状态检查
        if(!getMPState().enableReset()){
            throw new IllegalStateException(getIllegalStateDesc("reset"));
        }
		// The state changes only after super returns, so an exception from the platform call
		// leaves the tracked state as it was.
		super.reset();
		getMPState().setCurrentState(MPState.MP_IDLE);
	}

	@Override
	public void setDataSource(Context context, Uri uri) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
        // All six setDataSource overloads share this guard and move the state from MP_IDLE to
        // MP_INITIALIZED.
        if(!getMPState().enableSetDataSource()){
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
		super.setDataSource(context, uri);
		getMPState().setCurrentState(MPState.MP_INITIALIZED);
	}

	@Override
	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
        if(!getMPState().enableSetDataSource()){
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
		super.setDataSource(context, uri, headers);
		getMPState().setCurrentState(MPState.MP_INITIALIZED);
	}

	@Override
	public void setDataSource(String path) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
        if(!getMPState().enableSetDataSource()){
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
		super.setDataSource(path);
		getMPState().setCurrentState(MPState.MP_INITIALIZED);
	}

	@Override
	public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
			IllegalStateException {
        if(!getMPState().enableSetDataSource()){
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
		super.setDataSource(fd);
		getMPState().setCurrentState(MPState.MP_INITIALIZED);
	}

	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException {
        if(!getMPState().enableSetDataSource()){
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
		super.setDataSource(fd, offset, length);
		getMPState().setCurrentState(MPState.MP_INITIALIZED);
	}

	@Override
	public void setDataSource(MediaDataSource dataSource) throws IllegalArgumentException,
			IllegalStateException {
        if(!getMPState().enableSetDataSource()){
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
		super.setDataSource(dataSource);
		getMPState().setCurrentState(MPState.MP_INITIALIZED);
	}
	
	@Override
	public void prepare() throws IOException, IllegalStateException {
        if(!getMPState().enablePrepare()){
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }

        super.prepare();
        // prepare() blocks until it finishes, so the state goes straight to MP_PREPARED.
        getMPState().setCurrentState(MPState.MP_PREPARED);
	}

	@Override
	public void prepareAsync() throws IllegalStateException {
        if(!getMPState().enablePrepare()){
            // The message names "prepare" for this method too.
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }


		super.prepareAsync();
		// The state stays MP_PREPARNING until the wrapped prepared listener runs notifyPrepared.
		getMPState().setCurrentState(MPState.MP_PREPARNING);
	}


    @Override
    public void setOnPreparedListener(OnPreparedListener listener){
        super.setOnPreparedListener(mp -> notifyPrepared(listener, mp));
    }

    final void notifyPrepared(OnPreparedListener listener, MediaPlayer mp){
        // 更改 player 状态
        getMPState().setCurrentState(MPState.MP_PREPARED);
        listener.onPrepared(mp);
    }


	@Override
	public void start() throws IllegalStateException {
        if(!getMPState().enableStart()){
            throw new IllegalStateException(getIllegalStateDesc("start"));
        }

		super.start();
		getMPState().setCurrentState(MPState.MP_STARTED);
	}
	
	@Override
	public void pause() throws IllegalStateException {
        if(!getMPState().enablePause()){
            throw new IllegalStateException(getIllegalStateDesc("pause"));
        }

		super.pause();
		getMPState().setCurrentState(MPState.MP_PAUSED);
	}

	@Override
	public void stop() throws IllegalStateException {
        if(!getMPState().enableStop()){
            throw new IllegalStateException(getIllegalStateDesc("stop"));
        }

		super.stop();
		getMPState().setCurrentState(MPState.MP_STOPED);
	}

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> notifyCompletion(listener, mp));
    }

    final void notifyCompletion(OnCompletionListener listener, MediaPlayer mp){
        // The state is set first, so the completion listener can call start() or seekTo(), which
        // are both allowed from MP_PLAYBACK_COMPLETED.
        getMPState().setCurrentState(MPState.MP_PLAYBACK_COMPLETED);
        listener.onCompletion(mp);
    }


    @Override
    public void setOnErrorListener(OnErrorListener listener) {
		super.setOnErrorListener((mp, what, extra) -> notifyError(listener, mp, what, extra));
	}


    final boolean notifyError(OnErrorListener listener, MediaPlayer mp, int what, int extra){
        // From MP_ERROR, enableReset still passes, so reset() returns the player to MP_IDLE.
        getMPState().setCurrentState(MPState.MP_ERROR);
        return listener.onError(mp, what, extra);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener){
        // Passed through unwrapped, because buffering updates do not change the tracked state.
        super.setOnBufferingUpdateListener(listener);
    }


    @Override
    public void setOnInfoListener(OnInfoListener listener){
        super.setOnInfoListener((mp, what, extra) -> notifyInfo(listener, mp, what, extra));
    }

    final boolean notifyInfo(OnInfoListener listener, MediaPlayer mp, int what, int extra){

        getInfo(mp, what, extra);
        // Any info code sets the flag, not only the start of video output. A buffering-start
        // event, for example, also enables getCurrentPosition.
        getMPState().setStartPlayed(true);

        return listener.onInfo(mp, what, extra);
    }


    private void getInfo(MediaPlayer mp, int what, int extra){

        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            break;
        }
    }


	@Override
	public void release() {

        if(!getMPState().enableRelease()){
            throw new IllegalStateException(getIllegalStateDesc("release"));
        }

        super.release();
		// Once the state is MP_END, reset() is refused, but release() is still allowed.
		getMPState().setCurrentState(MPState.MP_END);
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {

        // 状态检查
        if(!getMPState().enableSeekTo()){
            throw new IllegalStateException(getIllegalStateDesc("seekTo"));
        }

        // Seeking leaves the tracked state unchanged.
        super.seekTo(msec);
	}

	@Override
	public int getCurrentPosition() {
        // 状态检查
        if(!getMPState().enableGetCurrentPosition()){
            throw new IllegalStateException(getIllegalStateDesc("getCurrentPosition"));
        }
		return super.getCurrentPosition();
	}

    @Override
    public int getDuration() {

        // 状态检查
        if(!getMPState().enableGetDuration()){
            throw new IllegalStateException(getIllegalStateDesc("getDuration"));
        }
        return super.getDuration();
    }

    public boolean isPlayed() {
		// This reads only the state, so unlike getCurrentPosition it ignores the start-played
		// flag.
		return getMPState().getCurrentState() == MPState.MP_STARTED
				|| getMPState().getCurrentState() == MPState.MP_PAUSED;
	}

	private String getIllegalStateDesc(String method){
        // For example, calling pause in MP_PAUSED yields "当前状态 --> 已暂停 --> pause 不合法".
        StringBuilder desc = new StringBuilder(getMPState().toString());
		desc.append(" --> ");
        desc.append(method);
		desc.append(" 不合法");
		return desc.toString();

	}

    /**
     * Synchronized so that concurrent first calls create only one MPState.
     */
    public synchronized MPState getMPState(){
        if(mMPState == null){
            mMPState = new MPState();
        }
        return mMPState;
    }

}
