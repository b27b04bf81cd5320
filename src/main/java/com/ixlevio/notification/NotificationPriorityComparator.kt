/*
 * Sorts notifications by a rank taken from their type, in ascending order, so lower ranks come
 * first. A null notification or a null type throws at the !! checks.
 */
package com.ixlevio.notification

class NotificationPriorityComparator : Comparator<LocoNotification> {

    override fun compare(o1: LocoNotification?, o2: LocoNotification?): Int {


        val priority1: Int = getPriorityFromType(o1?.type!!)
        val priority2: Int = getPriorityFromType(o2?.type!!)

        // For example, type 1 against type 9 gives 2 - 10 = -8, so type 1 sorts first. Ranks stay
        // within 1..10, so the subtraction cannot overflow.
        return priority1.minus(priority2)
    }


    // Maps a notification type to its sort rank; unlisted types rank lowest.
    private fun getPriorityFromType(type: Int): Int {

        val notification_priority: Int

        when (type) {

            1 -> notification_priority = 2
            2 -> notification_priority = 3
            4 -> notification_priority = 4
            5 -> notification_priority = 6
            6 -> notification_priority = 7
            7 -> notification_priority = 8
            8 -> notification_priority = 9
            9 -> notification_priority = 10
            else -> notification_priority = 1
        }

        return notification_priority
    }

}
