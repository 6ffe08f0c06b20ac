package game.model;

import android.net.Uri;
import android.os.Parcelable;

/**
 * Extends Parcelable, so every implementation must also supply writeToParcel and a matching
 * creator.
 */
public interface Game extends Parcelable
{
    // 유니크한 게임의 ID입니다.
    String getGameId();


    // 게임의 이름입니다.
    String getGameName();

    // 아이콘 이미지입니다.
    Uri getIconImageUri();

    // 고해상도 이미지입니다.
    Uri getHiResImageUri();

    // Featured 그래픽입니다.
    Uri getFeaturedImageUri();

    // 활동 타임스탬프(밀리초)입니다.
    long getActivityTimestampMillis();
}
