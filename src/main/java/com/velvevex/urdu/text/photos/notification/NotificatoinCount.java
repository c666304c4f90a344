/*
 * Declares one callback that receives an int badge count.
 */
package com.velvevex.urdu.text.photos.notification;

public interface NotificatoinCount {
    void notificationCount(int badgecount);
}
