package callback;

/**
 * Owner of ChannelHolder rows. A click opens the video in the activity in front
 * (DispatchClickListener kind 2), so it holds nothing.
 */
public final class ImageTarget {
}
