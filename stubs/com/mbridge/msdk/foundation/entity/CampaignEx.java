// Stand-in for the Mintegral SDK's CampaignEx: one campaign of a rewarded-video load answer.
package com.mbridge.msdk.foundation.entity;

import java.util.List;

public class CampaignEx {
    private String localRequestId;
    private RewardTemplateMode rewardTemplateMode;
    private List<Integer> rsIgnoreCheckRule;
    private String cmptEntryUrl;
    private String endcardUrl;

    public String getLocalRequestId() { return localRequestId; }
    public void setLocalRequestId(String localRequestId) { this.localRequestId = localRequestId; }

    public RewardTemplateMode getRewardTemplateMode() { return rewardTemplateMode; }
    public void setRewardTemplateMode(RewardTemplateMode rewardTemplateMode) { this.rewardTemplateMode = rewardTemplateMode; }

    /** Load checks to skip: 1 play template, 2 endcard, 3 big template. */
    public List<Integer> getRsIgnoreCheckRule() { return rsIgnoreCheckRule; }
    public void setRsIgnoreCheckRule(List<Integer> rsIgnoreCheckRule) { this.rsIgnoreCheckRule = rsIgnoreCheckRule; }

    public String getCMPTEntryUrl() { return cmptEntryUrl; }
    public void setCMPTEntryUrl(String cmptEntryUrl) { this.cmptEntryUrl = cmptEntryUrl; }

    public String getendcard_url() { return endcardUrl; }
    public void setendcard_url(String endcardUrl) { this.endcardUrl = endcardUrl; }

    /** The play template a campaign is shown with. */
    public static class RewardTemplateMode {
        private final String url;

        public RewardTemplateMode(String url) { this.url = url; }

        public String getUrl() { return url; }
    }
}
