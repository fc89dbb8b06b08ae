package app.clock

import app.functional.Function0
import kotlin.jvm.internal.Lambda

/**
 * Источник времени: System.currentTimeMillis().
 *
 * Функциональный объект без аргументов (арность 0), доступный как синглтон INSTANCE.
 */
object DaoSession2 : Lambda<Long>(0), Function0 {
    /**
     * Wall-clock time, so results can jump backward or forward when the system clock changes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
