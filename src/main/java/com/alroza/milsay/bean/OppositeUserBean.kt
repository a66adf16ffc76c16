/*
 * Mutable data holder for one user record: avatar, nickname, numeric status codes and an optional
 * set of nested sections. Every field defaults to an empty string, zero or null. The nested
 * classes only group fields and hold no logic.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

class OppositeUserBean {
    var user: OppositeUser? = null
        /**
         * The setter is private, so code outside this class can read user but never assign it; it
         * starts as null.
         */
        private set

    class OppositeUser {
        var avatar: String = ""     // 用户头像url
        var chat_status: Int = 0
        var nickname: String = ""   // 大师昵称
        var id: Int = 0
        var status: Int = 0
        var uri: String = ""

        var impurchase_status: Int = 0
        var impurchase_uri: String = ""
        var astro_certification: Int = 0
        var master_status: Int = 0
        /**
         * Null by default, and each of its three sections may also be null, so readers need a null
         * check at every level.
         */
        var identities: IdentitiesEntity? = null

        class IdentitiesEntity {
            var divination: DivinationEntity? = null
            var chat: ChatEntity? = null
            var asker: AskerEntity? = null


            class DivinationEntity {
                var order_id: String = ""
                var msg: String = ""
                var ser_name: String = ""
                var end_time: Int = 0
                var status: Int = 0
                /**
                 * Its order_id is an Int, while the enclosing order_id is a String.
                 */
                var asking_service: AskingEntity? = null

                class AskingEntity {
                    var order_id: Int = 0
                    var ser_name: String = ""
                }
            }

            class ChatEntity {
                var status: Int = 0
                var price: Int = 0    // 价格
                /**
                 * Null is distinct from an empty list here, so check for null before iterating.
                 */
                var tags: ArrayList<String>? = null  // 标签
            }

            class AskerEntity {
                var order_id: String = ""
                var msg: String = ""
                var ser_name: String = ""
                var end_time: Int = 0
                var status: Int = 0
            }
        }
    }
}
