package com.alsarel.weisq.bean;

/**
 * One registered member or merchant in an agent's list (vip/getVipMemberList). Its fields are the ones
 * CommStoreAdapter shows; nothing in the tree reads any yet.
 */
public class VipMember {

}
