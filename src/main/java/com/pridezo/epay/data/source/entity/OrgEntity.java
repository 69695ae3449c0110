/*
 * Holds the organisation picker answer: status, required level and message, then a list of Org
 * nodes that nest through second_orgs and third_orgs. Every value, level included, is a string,
 * and nothing has a setter.
 */
package com.pridezo.epay.data.source.entity;

import java.util.List;

/**
 * The organisation tree a third-party (CCB) company asks the user to pick from when binding an
 * account: status "1" means usable, level is the depth the user must pick to ("1".."3"), desc
 * the message shown otherwise. Each organisation names the verification fields (yzmc1..3,
 * password) the account needs.
 */
public class OrgEntity {

    private String status;
    private String level;
    private String desc;
    private List<Org> orgs;

    public String getStatus() {
        return status;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

    public List<Org> getOrgs() {
        return orgs;
    }

    /** An organisation of any level; first-level ones hold second_orgs, second-level ones third_orgs. */
    public static class Org {
        /**
         * Id and name of this node; the same fields serve every level.
         */
        private String org_id;
        private String org_name;
        private String yzmc1;
        private String yzmc2;
        private String yzmc3;
        private String password;
        private String remark;
        /**
         * Both lists hold the same Org type, so a walk to the required level reads second_orgs
         * from first-level nodes and third_orgs from second-level ones.
         */
        private List<Org> second_orgs;
        private List<Org> third_orgs;

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getYzmc1() {
            return yzmc1;
        }

        public String getYzmc2() {
            return yzmc2;
        }

        public String getYzmc3() {
            return yzmc3;
        }

        public String getPassword() {
            return password;
        }

        public String getRemark() {
            return remark;
        }

        public List<Org> getSecond_orgs() {
            return second_orgs;
        }

        public List<Org> getThird_orgs() {
            return third_orgs;
        }
    }
}
